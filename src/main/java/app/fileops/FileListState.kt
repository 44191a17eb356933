package app.fileops

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.ObservableEmitter

/**
 * State of copying the file list of one source folder into the SD card folder [destination]:
 * the copy's progress and errors go to [emitter], and once the list is done DeleteSourceAction
 * deletes [source] when [deleteSource] is set.
 */
internal class FileListState(
    val emitter: ObservableEmitter<FileOperations.Progress>,
    val source: StorageSDKFileSource,
    val destination: DocumentFile,
    val context: Context,
    val deleteSource: Boolean
)
