package app.errors

import io.reactivex.functions.Consumer

internal class ErrorConsumer(private val manager: ExternalDriveManager) :
        Consumer<Throwable> {
    /**
     * Any stream error leaves the device manager marked uninitialized before it is reported.
     */
    override fun accept(t: Throwable) {
        q0.a.a.d.c(t)
        manager.isDeviceManagerInitialized = false
        manager.onError(t)
    }
}
