/*
 * Action that calls clearTempFileCache with the name tempFile_1 on the view model's context.
 */
package app.fileinfo

import app.ext.clearTempFileCache
import io.reactivex.functions.Action

/**
 * Cleans up temporary files
 */
class TempFileCleaner(private val viewModel: FileInfoViewModel) : Action {

    override fun run() = viewModel.context.clearTempFileCache("tempFile_1")
}
