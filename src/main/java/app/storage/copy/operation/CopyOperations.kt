/*
 * Runs a copy of two file lists into one destination as a single status stream, using one of three
 * plans. With isDuplicate both lists go to one FileOperationUtility.copyFiles call. With files to
 * duplicate and isDuplicate false, duplicateFiles runs first and copyFiles starts only when it
 * completes. Otherwise only copyFiles runs. In the two-stage plan both subscriptions sit in one
 * CompositeDisposable tied to the emitter, so disposing the stream stops whichever stage is
 * running.
 */
package app.storage.copy.operation

import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.fileoperation.status.FileOperationSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.FileOperationUtility
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

object CopyOperations {

    fun copyFiles(
        filesToDuplicate: List<StorageSDKFileSource>,
        filesToCopy: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        isDuplicate: Boolean
    ): Observable<FileOperationStatus> {
        // With isDuplicate true, 2 files to duplicate and 3 to copy become one call over 5 files,
        // with the duplicates first.
        return if (isDuplicate) {
            // duplicating: all files are copied in a single operation
            val accumulatedFiles = mutableListOf<StorageSDKFileSource>().apply {
                addAll(filesToDuplicate)
                addAll(filesToCopy)
            }
            FileOperationUtility.copyFiles(
                accumulatedFiles,
                destination,
                true
            )
        } else if (filesToDuplicate.isNotEmpty()) {
            // duplicate first, then copy the remaining files
            Observable.create(
                DuplicateThenCopyOnSubscribe(
                    filesToDuplicate,
                    destination,
                    filesToCopy,
                    isDuplicate
                )
            )
        } else {
            // Reached only with isDuplicate false and no files to duplicate, so the flag passed
            // here is false.
            FileOperationUtility.copyFiles(
                filesToCopy,
                destination,
                isDuplicate
            )
        }
    }

    /**
     * Each subscription to the created Observable runs both stages anew.
     */
    private class DuplicateThenCopyOnSubscribe(
        private val filesToDuplicate: List<StorageSDKFileSource>,
        private val destination: StorageSDKFileSource,
        private val filesToCopy: List<StorageSDKFileSource>,
        private val isDuplicate: Boolean
    ) : ObservableOnSubscribe<FileOperationStatus> {

        override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
            val disposables = CompositeDisposable()
            // Set on the emitter before any work starts, so disposing downstream also disposes the
            // copy subscription added later.
            emitter.setDisposable(disposables)
            // Duplication runs without overwriting.
            disposables.add(FileOperationUtility.duplicateFiles(
                filesToDuplicate.toList(),
                destination,
                false
            )
                .subscribe(
                    FilteredStatusConsumer(emitter),
                    CopyErrorConsumer(emitter),
                    Action {
                        // The copy starts only from duplication's onComplete. If duplication
                        // errors, the copy never runs. If the composite is already disposed, add
                        // disposes this subscription at once.
                        disposables.add(FileOperationUtility.copyFiles(
                            filesToCopy,
                            destination,
                            isDuplicate
                        )
                            .subscribe(
                                Consumer { t ->
                                    emitter.safeOnNext(t)
                                },
                                Consumer { t ->
                                    emitter.safeOnError(t)
                                },
                                Action {
                                    emitter.safeOnComplete()
                                }
                            ))
                    }
                ))
        }

        /**
         * Drops FileOperationSuccess from the duplication stage, so subscribers see success only
         * from the copy stage.
         */
        private class FilteredStatusConsumer(
            private val emitter: ObservableEmitter<FileOperationStatus>
        ) : Consumer<FileOperationStatus> {
            override fun accept(t: FileOperationStatus) {
                if (t !is FileOperationSuccess) {
                    emitter.safeOnNext(t)
                }
            }
        }

        private class CopyErrorConsumer(
            private val emitter: ObservableEmitter<FileOperationStatus>
        ) : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                emitter.safeOnError(t)
            }
        }
    }
}
