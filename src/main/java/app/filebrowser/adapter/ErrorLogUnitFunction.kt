/*
 * Error callback that passes each throwable to Timber.e for logging.
 */
package app.filebrowser.adapter

import timber.log.Timber

internal val ErrorLogUnitFunction = { e: Throwable -> Timber.e(e) }
