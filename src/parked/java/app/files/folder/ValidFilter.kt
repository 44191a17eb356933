package app.files.folder

import app.storage.files.FileOperationResult
import io.reactivex.functions.Predicate

object ValidFilter : Predicate<FileOperationResult> {
    /**
     * Unlike NonNullFilter, this also rejects empty data.
     */
    override fun test(t: FileOperationResult) = t.data != null && t.data!!.isNotEmpty()
}
