package app.files.folder

import app.ext.safeOnError
import io.reactivex.functions.Consumer

class EmitErrorConsumer(private val holder: CreateFolderEmitter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // The error is dropped once the downstream has been disposed.
        if (!holder.emitter.isDisposed) holder.emitter.safeOnError(t)
    }

}
