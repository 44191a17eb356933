package app.fileops

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable

/**
 * State shared by the steps that copy a list of sources into the SD card folder [folder]:
 * CopyMapFunction copies one source, CopyNextHandler reports its progress on [emitter] as
 * [totalBytes] done before this list plus [counter] out of [totalSize], CopyCompleteHandler runs
 * [callback] for the next source and CopyErrorHandler ends [outerEmitter] on a failure.
 */
internal class CopyTaskState(
    val emitter: ObservableEmitter<FileOperationStatus>,
    val outerEmitter: ObservableEmitter<*>,
    val folder: DocumentFile,
    val context: Context,
    val overwrite: Boolean,
    val deleteSource: Boolean,
    val task: CompositeDisposable,
    val totalBytes: Long,
    val totalSize: Long,
    val callback: () -> Unit
) {
    /** Bytes copied from this list so far. */
    var counter = 0L

    /** Document being written now. */
    var currentFile: DocumentFile? = null
}
