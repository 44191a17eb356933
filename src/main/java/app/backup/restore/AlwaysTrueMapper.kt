/*
 * Maps any file operation result to true; used after a rename.
 */
package app.backup.restore

import app.storage.files.FileOperationResult
import io.reactivex.functions.Function

object AlwaysTrueMapper : Function<FileOperationResult<*>, Boolean> {
    override fun apply(t: FileOperationResult<*>) = true
}
