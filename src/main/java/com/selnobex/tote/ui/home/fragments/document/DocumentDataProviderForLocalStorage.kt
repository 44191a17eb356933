/*
 * Declares a paginated provider that delivers file entries from one phone storage type through a
 * callback, one page at a time by offset and limit.
 */
package com.selnobex.tote.ui.home.fragments.document

import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import com.selnobex.tote.utils.file.FileUtils

interface DocumentDataProviderForLocalStorage : PaginatedDataProvider {

    fun loadFiles(
        callback: PaginatedDataProvider.Callback<FileUtils.FileEntry>,
        storageType: PHONE_STORAGE_TYPE,
        offset: Int,
        limit: Int
    )

}
