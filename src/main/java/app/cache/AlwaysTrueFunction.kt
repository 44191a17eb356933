/*
 * An RxJava mapper that turns any file operation result into true and ignores its content.
 */
package app.cache

import app.storage.files.FileOperationResult
import io.reactivex.functions.Function

object AlwaysTrueFunction : Function<FileOperationResult<*>, Boolean> {
    override fun apply(t: FileOperationResult<*>): Boolean {
        return true
    }
}
