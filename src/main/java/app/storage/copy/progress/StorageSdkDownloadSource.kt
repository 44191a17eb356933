package app.storage.copy.progress

import android.content.Context
import android.net.Uri
import app.cache.StorageHelper
import app.ext.formatFileSize
import app.ext.getVolumeDirForPath
import app.ext.isFileExist
import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.fileops.errors.SpaceWarningException
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref
import java.io.FileNotFoundException
import timber.log.Timber

/**
 * Copies a list of content URIs one after another into a [StorageSDKFileSource] directory.
 *
 * The free space is taken from the destination's volume (Storage SDK), the internal
 * storage (Java IO) or the external storage; if the URIs do not fit, a
 * [SpaceWarningException] is emitted instead.
 * For each URI the file name is read from its metadata; if the destination already
 * contains a file with that name, a new name is created.
 *
 * @param context Android context for content resolver access
 * @param uris    source URIs to process sequentially
 * @param destination target directory
 */
class StorageSdkDownloadSource<T>(
    private val context: Context,
    private val uris: MutableList<Uri>,
    private val destination: StorageSDKFileSource
) : ObservableOnSubscribe<FileOperationStatus> {

    /**
     * Consumes uris the same way UriDownloadSource does: each URI is removed as it starts.
     */
    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
        // Pair(total size of all URIs, size of each URI in list order).
        val sizes = StorageHelper.getFileSizes(context.contentResolver, uris, context).let { Pair(it.first, it.second.toMutableList()) }
        // Sum of the sizes of finished files, used as each new copy's offset.
        val sizeRef = Ref.LongRef()
        sizeRef.element = 0
        // Free space is checked on the volume matching the destination kind.
        val availableSize = if (destination.isStorageSDK()) {
            FileUtils.getVolumeFreeSpace(destination.getVolumeDirForPath().name)
        } else {
            if (destination.isJavaIO()) FileUtils.getInternalFreeSpace() else FileUtils.getExternalFreeSpace()
        }
        // Only two values arise: 0 for Storage SDK destinations, 2 for all others.
        val presetId = if (destination.isStorageSDK()) {
            0
        } else {
            destination.isJavaIO()
            2
        }

        Timber.d("FileOperationsService.performStorageExtensionOnUriList size ${formatFileSize(sizes.first, context.resources)} availableSize ${formatFileSize(availableSize, context.resources)}")
        // Same rule as UriDownloadSource: an empty batch proceeds; otherwise free space must
        // exceed the total strictly.
        if ((sizes.first > 0 && availableSize > sizes.first) || sizes.first == 0L) {

            // Created only after the space check passes, so a refused batch subscribes nothing.
            val processor = PublishProcessor.create<Uri>()
            val disposableRef = Ref.ObjectRef<Disposable?>()
            // Holds the copy in progress so that it can be cancelled with the emitter.
            val copyRef = Ref.ObjectRef<Disposable?>()
            emitter.setCancellable {
                copyRef.element?.dispose()
                disposableRef.element?.dispose()
            }
            // Emits the next URI, or completes when none are left; stops when the emitter is disposed.
            val emitLoop = object : () -> Unit {
                override fun invoke() = emitNext()

                // Must not run before the processor has its subscriber, since a PublishProcessor
                // drops items sent while nobody is subscribed.
                fun emitNext() {
                    if (emitter.isDisposed) {
                        disposableRef.element?.dispose()
                    } else if (uris.isEmpty()) {
                        processor.onComplete()
                    } else {
                        processor.onNext(uris.removeAt(0))
                    }
                }
            }

            disposableRef.element = processor.subscribe(Consumer<Uri> { uri ->

                val destinationFile = destination

                // Shared name holder: set before the chain runs, read by UniqueNameResolver,
                // overwritten by FinalNameChildrenMapper.
                var me1 = Ref.ObjectRef<String>()
                // A null or empty name fails the whole batch with FileNotFoundException.
                val fileNames = StorageHelper.getFileName(context.contentResolver, uri, context)
                    ?.takeIf { it.isNotEmpty() }

                val nameResult: Single<StorageSDKFileSource> = if (fileNames != null) {
                    me1.element = fileNames
                    val childrenFile = destinationFile.children(fileNames)
                    // The existence check decides whether a replacement name is created before the
                    // child is resolved.
                    isFileExist(childrenFile)
                        .flatMap(UniqueNameResolver(destinationFile, me1))
                        .flatMap(FinalNameChildrenMapper(me1, destinationFile))
                } else Single.error(FileOperationFailure(error = FileNotFoundException()))

                copyRef.element = nameResult
                    .flatMapObservable(StorageCopyFunction<Any, Any>(context, uri, sizes, sizeRef))
                    .subscribe(
                        StorageProgressTracker<Any>(emitter, sizes, sizeRef),
                        StorageErrorForwarder<Any>(processor),
                        StorageCompleteForwarder<Any>(emitLoop)
                    )
            }, StorageEmitterErrorConsumer(emitter), StorageEmitterCompleteAction(emitter))
            emitLoop()
        } else {
            // Nothing is copied; presetId depends on the destination kind only.
            emitter.safeOnError(FileOperationFailure(error = SpaceWarningException(presetId, availableSize, sizes.first, OperationType.STORAGE_EXTENSION_DOWNLOAD)))
        }
    }

    internal class StorageEmitterErrorConsumer(private val emitter: ObservableEmitter<FileOperationStatus>) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            emitter.safeOnError(it)
        }
    }

    /**
     * Runs only once the list is exhausted, including an empty list at start.
     */
    internal class StorageEmitterCompleteAction(private val emitter: ObservableEmitter<FileOperationStatus>) : Action {
        override fun run() {
            emitter.safeOnNext(FileOperationSuccess())
            emitter.safeOnComplete()
        }
    }
}
