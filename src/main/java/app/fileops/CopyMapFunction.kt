package app.fileops

import app.ext.getFileSize
import app.ext.getFileTree
import app.ext.separateNameAndExtension
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class CopyMapFunction(
    private val state: CopyTaskState,
    private val source: StorageSDKFileSource
) : Function<StorageSDKFile, Observable<FileOperations.Progress>> {
    override fun apply(file: StorageSDKFile): Observable<FileOperations.Progress> {
        // Only when the source is to be deleted. Otherwise an existing entry stays and
        // state.overwrite is passed to the copy. A missing entry makes the call a no-op.
        if (state.deleteSource) {
            // remove an entry of the same name that already exists in the destination folder
            state.folder.findFile(source.name)?.delete()
        }
        return if (file.isDirectory) {

            // A directory is walked as a whole tree and emitted through FileTreeObservable, not
            // copied file by file here.
            getFileTree(source).map(TreeFlattener(source)).map { it.toMutableList() }.run {
                Observable.create(
                    FileTreeObservable(
                        this,
                        state.folder,
                        source,
                        state.context,
                        state.overwrite
                    )
                )
            }
        } else {
            val (_, ext) = file.separateNameAndExtension()
            // A null result from `createFile` ends the stream with OperationCancelledException, so no copy
            // is attempted.
            val destinationFile =
                state.folder.createFile(FileOperations.getMimeType(ext), file.name) ?: throw OperationCancelledException()

            FileOperations.copyFileStream(
                source,
                destinationFile,
                state.context,
                file.getFileSize(),
                state.overwrite,
                state.task
            )
        }
    }
}
