/*
 * Contract for locally stored user manuals. Loading is asynchronous, while saving returns nothing
 * and gives no completion signal.
 */
package com.selnobex.tote.manuals.data

import app.manuals.repo.dto.UserManuals
import io.reactivex.Single

interface IManualLocalSource {

    fun loadManual(): Single<UserManuals>
    fun saveManual(manual: UserManuals)
}
