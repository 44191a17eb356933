/*
 * Deletes files one at a time from a DocumentFile directory and reports progress as an RxJava
 * Observable. Subscribe feeds the queued pairs of source and size through a PublishProcessor.
 * nextFile pops the head of the list, and the processor's subscriber deletes the child with the
 * matching name, adds its size to the running progress and asks for the next file. The first
 * failed deletion errors the stream with a FileOperationFailure, and an empty queue completes it
 * with a FileOperationSuccess.
 */
package app.fileoperation

import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationProgress
import app.fileoperation.status.FileOperationSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import androidx.documentfile.provider.DocumentFile

class DeleteFilesEmitter(
    private val files: MutableList<Pair<StorageSDKFileSource, Long>>,
    private val sdCardFile: DocumentFile
) : ObservableOnSubscribe<FileOperationStatus> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
        var progress = 0L
        // This total is the denominator for progress. For example, sizes 100 and 300 give 400, so
        // the first deletion reports 100 of 400.
        val totalSize = files.map { it.second }.sum()
        val selectedList = files.map { it.first }
        val successList = mutableListOf<StorageSDKFileSource>()
        val processor = PublishProcessor.create<Pair<StorageSDKFileSource, Long>>()
        var disposable: Disposable? = null

        // Pushes the next queued file, or completes once the queue is empty
        fun nextFile() {
            if (emitter.isDisposed) {
                disposable?.dispose()
                return
            }

            if (files.isEmpty()) {
                processor.onComplete()
            } else {
                // removeAt(0) consumes the list passed to the constructor. A second subscribe
                // therefore sees an empty queue and completes at once with empty lists.
                processor.onNext(files.removeAt(0))
            }
        }

        disposable = processor.subscribe({
            val source = it.first
            val size = it.second
            val ff = sdCardFile.findFile(source.name)

            if (ff?.delete() == true) {
                progress += size
                successList.add(source)
                emitter.safeOnNext(
                    FileOperationProgress(
                        progress = progress,
                        totalSize = totalSize
                    )
                )
                nextFile()
            } else {
                processor.onError(Exception("Failed to delete"))
            }
        }, {
            emitter.safeOnError(FileOperationFailure(
                selectedList = selectedList,
                successList = successList,
                error = it
            ))
        }, {
            emitter.safeOnNext(FileOperationSuccess(
                successList = successList,
                failedList = selectedList.filter { file -> !successList.any{ it.path == file.path } },
                selectedList = selectedList))
            emitter.safeOnComplete()
        })

        // This starts the chain. A PublishProcessor drops items that arrive before it has a
        // subscriber, so the subscribe call above must run before the first onNext.
        nextFile()
    }
}
