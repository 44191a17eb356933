/*
 * Succeeds with true for seven listed operation types and fails with IllegalStateException for any
 * other type, so it never emits false.
 */
package app.storage.files

import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class SupportedOperationCheck(private val type: OperationType) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        if (listOf(
                OperationType.MOVE,
                OperationType.COPY,
                OperationType.DELETE,
                OperationType.BACKUP,
                OperationType.DUPLICATE,
                OperationType.RESTORE,
                OperationType.STORAGE_EXTENSION_DOWNLOAD
            ).contains(type)
        ) {
            emitter.safeOnSuccess(true)
        } else {
            emitter.safeOnError(IllegalStateException("Operation not supported by File Operation Queue"))
        }
    }
}
