/*
 * Wraps a single AppUpdateRepository so it can be passed around and read through one property.
 */
package app.update.usecase

import app.update.repository.AppUpdateRepository

class AppUpdateRepositoryHolder(
    val appUpdateRepository: AppUpdateRepository
)
