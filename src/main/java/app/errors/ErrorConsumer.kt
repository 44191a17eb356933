/*
 * Logs a stream error, marks the device manager uninitialized and hands the error to the manager's
 * onError.
 */
package app.errors

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class ErrorConsumer(private val manager: ExternalDriveManager) :
        Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
        manager.isDeviceManagerInitialized = false
        manager.onError(t)
    }
}
