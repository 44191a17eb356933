/*
 * Groups what a chunked drive write needs between its asynchronous callbacks.
 */
package app.storage.copy.progress

import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.processors.PublishProcessor

/**
 * State of one content URI being written to the drive, shared by UriCopyOnSubscribe and the
 * CopyProgressListener of each write: the bytes written so far, where progress goes, and the
 * processor that asks for the next buffer of bufferSize bytes or ends the copy with an error.
 */
class CopyProgressContext(
    val uriCopy: UriCopyOnSubscribe,
    val emitter: ObservableEmitter<FileOperationStatus>,
    val bufferEmitter: PublishProcessor<ByteArray>,
    val errorEmitter: PublishProcessor<ByteArray>,
    val bufferSize: Int
) {
    /**
     * The file position where UriCopyOnSubscribe writes the next buffer; it starts at zero for
     * each new context.
     */
    var copiedBytes = 0L
}
