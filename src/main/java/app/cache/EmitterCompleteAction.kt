/*
 * On completion, resolves the Single emitter with true through the safeOnSuccess extension.
 */
package app.cache

import app.ext.safeOnSuccess
import io.reactivex.functions.Action

class EmitterCompleteAction(
    private val emitter: io.reactivex.SingleEmitter<Boolean>
): Action {

    override fun run() {
        emitter.safeOnSuccess(true)
    }
}
