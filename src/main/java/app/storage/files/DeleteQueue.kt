/*
 * Runs file deletions one at a time from a singleton queue. enqueue appends a source to pending
 * and calls processNext. processNext takes the head of the list and pushes it through a
 * PublishProcessor whose subscriber picks a deletion strategy. The start consumer sets busy, and
 * the success and error consumers clear it and call processNext again, so each finished deletion
 * starts the next one.
 */
package app.storage.files

import android.content.Context
import app.cache.PrefsUtils
import app.files.folder.DeleteFilesObservable
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeleteQueue @Inject constructor(
    val context: Context,
    val prefsUtils: PrefsUtils
) {

    /**
     * Holds the source now being deleted; it is set back to null only when processNext finds
     * pending empty.
     */
    var current: StorageSDKFileSource? = null
    @Volatile
    var busy = false
    val pending = mutableListOf<StorageSDKFileSource>()
    val subject = PublishProcessor.create<StorageSDKFileSource>()

    init {
        // No scheduler is applied in this chain, so each deletion starts on the thread that calls
        // processNext.
        @Suppress("CheckResult")
        subject.subscribe({
            current = it
            Timber.d("Deleting: ${it.path}")
            val js: Single<Boolean> = when {
                // Non-Java-IO sources are deleted through DeleteFilesObservable; only its last
                // emission is used, and an error becomes false.
                !it.isJavaIO() -> {
                    Observable.create(DeleteFilesObservable(listOf(it)))
                        .lastOrError()
                        .map(PartialFileCleaner(this, it))
                        .map(AlwaysTrueFunction)
                        .onErrorReturn(ErrorToFalseMapper)
                }
                // Paths outside external storage go through a DocumentFile, and false is returned
                // when none is found.
                !FileUtils.isInExternalStorage(it.path) -> {
                    val documentFile = FileUtils.findDocumentFile(context, it)
                    if (documentFile != null) {
                        Single.create(FileOperationSingle<Unit>(this, it, documentFile))
                    } else {
                        Single.just(false)
                    }
                }
                else -> {
                    Single.fromCallable(DeleteFileCallable(it))
                }
            }
            // busy is set at subscription, inside the synchronized processNext, so a second
            // deletion cannot start before this one ends.
            js.doOnSubscribe(DeleteStartConsumer(this))
                .subscribe(DeleteSuccessConsumer(this), DeleteErrorConsumer(this))
        }, Consumer<Throwable> { Timber.e(it) }, Action {})
    }

    fun enqueue(fileSource: StorageSDKFileSource) {
        Timber.d("Added to partial file: ${fileSource.path}")
        // Only the list insertion is locked; the prefs update and processNext run outside the
        // lock.
        try {
            synchronized(this) {
                pending.add(fileSource)
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            Timber.e(e)
        }
        // Storage SDK paths are also added to a persisted string set, written back as a fresh
        // copy.
        if (fileSource.isStorageSDK()) {
            val path = fileSource.path
            val partialFiles = prefsUtils.getHardDiskPartialFiles().toMutableSet()
            partialFiles.add(path)
            prefsUtils.prefs.edit().putStringSet("hardDiskPartialFile", partialFiles).apply()
        }
        processNext()
    }

    fun isQueued(source: StorageSDKFileSource): Boolean {
        // Sources are matched by path only, against both the current item and the pending ones.
        val isCurrent = current?.path == source.path
        return isCurrent || pending.any { it.path == source.path }
    }

    @Synchronized
    fun processNext() {
        // A busy queue ignores the call; the running deletion's consumer will call processNext
        // again when it ends.
        if (busy) return
        if (pending.isEmpty()) {
            current = null
        } else {
            try {
                subject.onNext(pending.removeAt(0))
            } catch (e: Exception) {
                //Swallow
            }
        }
    }
}
