/*
 * For each resolved destination child, it builds the copy observable for one source URI from the
 * total size and the offset of the files already copied.
 */
package app.storage.copy.progress

import android.content.Context
import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

internal class StorageCopyFunction<T, R>(
    private val context: Context,
    private val uri: Uri,
    private val sizes: Pair<Long, MutableList<Long>>,
    private val sizeRef: Ref.LongRef
) : Function<StorageSDKFileSource, Observable<FileOperationStatus>> {

    override fun apply(it: StorageSDKFileSource): Observable<FileOperationStatus> {
        val extensionsize = sizes.first
        // StorageProgressTracker raises this after each finished file, so after a 300-byte file it
        // is 300.
        val localResumeOffset = sizeRef.element

        return Observable.create<FileOperationStatus>(UriCopyOnSubscribe(context, uri, it, localResumeOffset, extensionsize))
    }
}
