/*
 * Sets out what a documents screen does: it observes a paged document list in a view mode, starts
 * loading from a storage type and provider, and toggles its loading and empty states.
 */
package com.selnobex.tote.ui.home.fragments.document

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.cache.paging.Document
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.ui.base.MvvmView

interface DocumentView : MvvmView {
    fun observeDocuments(liveData: LiveData<PagedList<Document>>, viewMode: Int)
    fun showLoading(visibility: Boolean)
    fun loadDocuments(storageType: PHONE_STORAGE_TYPE, dataProvider: DocumentDataProviderForLocalStorage)
    fun showEmptyState(isEmpty: Boolean)

}
