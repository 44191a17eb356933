package app.filebrowser.adapter

import timber.log.Timber

/**
 * Error callback that forwards the throwable unchanged to Timber.e.
 */
internal val ErrorLogFunction = { e: Throwable -> Timber.e(e) }
