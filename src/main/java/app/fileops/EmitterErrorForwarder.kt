/*
 * Passes errors through safeOnError to the emitter that the FileListState holds when each error
 * arrives.
 */
package app.fileops

import app.ext.safeOnError
import io.reactivex.functions.Consumer

internal class EmitterErrorForwarder(private val state: FileListState) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        state.emitter.safeOnError(error)
    }

}
