package app.files.folder

import app.storage.files.FileOperationResult
import io.reactivex.functions.Predicate

object NonNullFilter : Predicate<FileOperationResult> {
    /**
     * Results with present but empty data still pass.
     */
    override fun test(t: FileOperationResult) = t.data != null
}
