/*
 * On each file's completion it only asks for the next URI, because there is no progress mark to
 * reset.
 */
package app.storage.copy.progress

import io.reactivex.functions.Action

internal class StorageCompleteForwarder<T>(
    private val emitNext: () -> Unit
) : Action {

    override fun run() {
        emitNext()
    }
}
