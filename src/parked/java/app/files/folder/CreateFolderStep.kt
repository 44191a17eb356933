package app.files.folder

import app.storage.files.FileOperationResult
import io.reactivex.functions.Function

object CreateFolderStep : Function<FileOperationResult, MutableList<*>> {
    override fun apply(t: FileOperationResult): MutableList<*> {
        // Throws NullPointerException when data is null; an empty list passes through.
        return t.data!!
    }
}
