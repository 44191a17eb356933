/*
 * Relays each Progress item unchanged to the FileListState's emitter through safeOnNext, with no
 * counting or filtering.
 */
package app.fileops

import app.ext.safeOnNext
import app.fileops.FileOperations.Progress
import io.reactivex.functions.Consumer

internal class EmitterForwardConsumer(private val state: FileListState) : Consumer<Progress> {
    override fun accept(progress: Progress) {
        state.emitter.safeOnNext(progress)
    }

}
