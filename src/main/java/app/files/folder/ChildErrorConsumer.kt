/*
 * Passes a failure from the child-folder step to the outer emitter held by the holder, and skips
 * it once that Single is disposed.
 */
package app.files.folder

import app.ext.safeOnError
import app.files.folder.CreateHiddenFolderOnSubscribe.CreateHiddenFolderEmitter
import io.reactivex.functions.Consumer

class ChildErrorConsumer(private val holder: CreateHiddenFolderEmitter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (!holder.emitter.isDisposed) holder.emitter.safeOnError(t)
    }

}
