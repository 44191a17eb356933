/*
 * Ignores its Unit input and loads the preview index from the provider's previewIndexRepository.
 * It then builds paged LiveData from that pair's second element, a MediaIndex, with a
 * PagedListFactory constructed from startIndex and docCount.
 */
package app.audio.loader

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.cache.paging.Document
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Function

internal class PreviewIndexMapper(
    val provider: LocalStorageDocumentProvider,
    val startIndex: Int,
    val docCount: Int
) : Function<Unit, LiveData<PagedList<Document>>> {

    override fun apply(o: Unit): LiveData<PagedList<Document>> {
        val previewsList = PagedListFactory(startIndex, docCount).apply(provider.previewIndexRepository.loadPreviewIndex().second)

        return previewsList
    }
}
