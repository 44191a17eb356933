/*
 * Passes a loaded paged document stream to the presenter's view for the given list position, and
 * does nothing when no view is attached.
 */
package app.documents.list

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.cache.paging.Document
import io.reactivex.functions.Consumer

class DocumentsLiveDataConsumer<T>(private val presenter: DocumentsPresenter, private val position: Int) : Consumer<T> {
    override fun accept(data: T) = presenter.view?.observeDocuments(data as LiveData<PagedList<Document>>, position) ?: Unit
}
