/*
 * Passes a folder-creation error, cast to Throwable, to the held emitter's safeOnError.
 */
package app.backup

import app.ext.safeOnError
import io.reactivex.functions.Consumer

class FolderCreateErrorObserver(private val holder: EmitterHolder) : Consumer<Any> {
    override fun accept(error: Any) = holder.emitter.safeOnError(error as Throwable)
}
