/*
 * Resolves a grid document to its offline copy. It builds a storage source from the holder's
 * volume name and the document's full path. If no offline file exists, tapping the cell clears the
 * selection and the Single fails. Otherwise tapping opens the document, and ThumbnailLoader
 * supplies the uri/source pair that ThumbnailConsumer then renders.
 */
package app.documents.list

import android.net.Uri
import app.cache.glide.ThumbnailLoader
import app.cache.paging.Document
import app.ext.getOfflineFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class DocumentResolveFunction(
    val holder: DocumentGridViewHolder,
    val document: Document
) : Function<Unit, Single<Pair<Uri, StorageSDKFileSource>>> {
    override fun apply(unit: Unit): Single<Pair<Uri, StorageSDKFileSource>> {
        // The path is "//" followed by the volume name and the full path, so volume v1 with path
        // /a/b.pdf gives //v1/a/b.pdf.
        val source = StorageSDKFileSource.storageSDKIOSource(
            "//${holder.volumeName}${document.fullPath}"
        )

        val offlineFile = source.getOfflineFile()
        if (offlineFile == null) {
            holder.binding.root.setOnClickListener {
                holder.listener?.onSelectionCleared()
            }
            // The click handler is set before the error, so a cell without an offline copy still
            // responds to taps.
            return Single.error(Exception())
        } else {
            // Replaces the earlier handler with one that opens this document, because holders are
            // reused across documents.
            holder.binding.root.setOnClickListener { holder.listener?.onItemClicked(document) }
            val javaFileSource = StorageSDKFileSource.javaIOSource(offlineFile.path)
            val context = holder.binding.root.context
            return ThumbnailLoader.toUriSingle(
                javaFileSource,
                context
            )
        }
    }
}
