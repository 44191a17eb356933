/*
 * Calls initializeUsbDevice on the owning mapper's manager when run as pendingAction.
 */
package app.errors

internal class InitializeRunnable(private val owner: InitMapper) : Runnable {
    override fun run() {
        owner.manager.initializeUsbDevice()
    }
}
