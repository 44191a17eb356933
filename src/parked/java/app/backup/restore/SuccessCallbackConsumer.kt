/*
 * Ignores the Boolean value and calls the owner's onSuccess through parent.
 */
package app.backup.restore

import io.reactivex.functions.Consumer

class SuccessCallbackConsumer(private val parent: ObserverCallback) : Consumer<Boolean> {

    override fun accept(value: Boolean) {
        parent.owner.onSuccess()
    }

}
