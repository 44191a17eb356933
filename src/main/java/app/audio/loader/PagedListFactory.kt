/*
 * Turns a MediaIndex's documents repository into LiveData of a PagedList, asking getPagedRange for
 * a data source with the stored pageSize and sortMode.
 */
package app.audio.loader

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.cache.paging.Document
import app.sync.folders.MediaIndex
import io.reactivex.functions.Function

class PagedListFactory(private val pageSize: Int, private val sortMode: Int) : Function<MediaIndex, LiveData<PagedList<Document>>> {

    override fun apply(fileManager: MediaIndex): LiveData<PagedList<Document>> {
        val dataSource = fileManager.documentsRepo.getPagedRange(pageSize, sortMode)

        // The PagedList page size is fixed here, independent of the pageSize passed to
        // getPagedRange.
        val config = PagedList.Config.Builder().setPageSize(20).build()

        return LivePagedListBuilder(dataSource, config).build()
    }
}
