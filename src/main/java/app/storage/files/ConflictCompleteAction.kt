/*
 * When the watched stream completes, reports true to the held Single emitter through
 * safeOnSuccess.
 */
package app.storage.files

import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.functions.Action

class ConflictCompleteAction(private val emitter: SingleEmitter<Boolean>) : Action {
    override fun run() {
        emitter.safeOnSuccess(true)
    }
}
