/*
 * Delivers the paged volume documents from the presenter's volume load to the attached view at the
 * position given at construction, and does nothing without a view.
 */
package app.documents.list

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.cache.paging.Document
import io.reactivex.functions.Consumer

class DocumentsVolumeConsumer<T>(
    private val presenter: DocumentsPresenter,
    sortType: Int,
    sortOrder: Int,
    private val position: Int
) : Consumer<T> {

    override fun accept(rawData: T) = presenter.view?.observeDocuments(rawData as LiveData<PagedList<Document>>, position)
        ?: Unit

}
