/*
 * Holds the state of one duplicate run in a single object, so each step handler can be built from
 * it alone and see what the earlier steps left.
 */
package app.fileops

import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter

/**
 * State shared by the steps that duplicate sources into an SD card folder: DuplicateNextHandler
 * reports [bytesDone] of [totalSize] on [emitter], DuplicateCompleteHandler records each finished
 * source in [files] and runs [callback] for the next one, and DuplicateErrorHandler ends
 * [outerEmitter] on a failure.
 */
internal class DuplicateState(
    val emitter: ObservableEmitter<FileOperationStatus>,
    val outerEmitter: ObservableEmitter<*>,
    val totalSize: Long,
    val callback: () -> Unit
) {
    /**
     * Bytes finished so far, starting at 0; progress compares it with totalSize.
     */
    var bytesDone = 0L

    /** Document being written now. */
    var currentFile: DocumentFile? = null

    /** Sources duplicated so far. */
    val files = mutableListOf<StorageSDKFileSource>()
}
