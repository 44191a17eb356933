/*
 * Checks a FileOperation's fields against what its type needs before the operation runs, and emits
 * true or the first failed check as an error.
 */
package app.storage.files

import com.selnobex.tote.utils.file.OperationType

import app.ext.safeOnError
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class OperationValidator(private val operation: FileOperation) : SingleOnSubscribe<Boolean> {
  override fun subscribe(emitter: SingleEmitter<Boolean>) {
    try {
      operation.operationType.run {
        // check throws IllegalStateException with the given message, and the catch below turns it
        // into an onError.
        check(this != OperationType.NONE) { "Operation Not Specified" }

        if (this == OperationType.COPY || this == OperationType.MOVE || this == OperationType.DUPLICATE || this == OperationType.SAVE_TO) {
          check(!operation.sources.isNullOrEmpty()) { "Source files not specified" }

          if (this == OperationType.DUPLICATE) {
            // This runs only after the non-empty check above, so for DUPLICATE the size must be
            // exactly one. For example, two sources fail with this message.
            check(operation.sources!!.size <= 1) { "Duplicate operation should only contain one file" }
          }

          check(operation.destination != null) { "Destination not specified" }
        }

        // SHARE and DELETE need sources but no destination.
        if (this == OperationType.SHARE || this == OperationType.DELETE) {
          check(!operation.sources.isNullOrEmpty()) { "Source files not specified" }
        }

        // This type is checked against uris, not sources. Any type not named above passes once it
        // is not NONE.
        if (this == OperationType.STORAGE_EXTENSION_DOWNLOAD) {
          check(!operation.uris.isNullOrEmpty()) { "Source files not specified" }
        }
      }

      emitter.safeOnSuccess(true)
    } catch (e: Exception) {
      emitter.safeOnError(e)
    }
  }
}
