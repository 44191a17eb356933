/*
 * Declares how a gallery fetches images from phone storage, either page by page through offset and
 * limit or within a start and end time in milliseconds. Both calls group results by groupBy, keep
 * to the selected folder paths and return items through a callback.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import app.gallery.model.FileItem
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE

interface GalleryDataProviderForLocalStorage : PaginatedDataProvider {
    fun loadLocalImages(
        offset: Int,
        limit: Int,
        groupBy: Int,
        callback: PaginatedDataProvider.Callback<FileItem>,
        storageType:PHONE_STORAGE_TYPE,
        volumeId: Long?,
        selectedFolderPaths: GalleryFragmentViewModel.FolderPathsSelected
    )

    fun loadLocalImagesInRange(
        storageType:PHONE_STORAGE_TYPE,
        callback: PaginatedDataProvider.Callback<FileItem>,
        groupBy: Int,
        timeMillisStart: Long,
        timeMillisEnd: Long,
        selectedFolderPaths: GalleryFragmentViewModel.FolderPathsSelected
    )
}
