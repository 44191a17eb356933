/*
 * Maps any file operation result to true, whatever its content.
 */
package app.backup.restore

import app.storage.files.FileOperationResult
import io.reactivex.functions.Function

object TrueResultMapper : Function<FileOperationResult<*>, Boolean> {

    override fun apply(it: FileOperationResult<*>): Boolean = true
}
