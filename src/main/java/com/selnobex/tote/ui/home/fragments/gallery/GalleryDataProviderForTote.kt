/*
 * Declares how a gallery fetches images from a given image repository, either in offset and limit
 * pages for an optional volume or within a millisecond time span grouped by groupBy.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import app.gallery.model.FileItem
import com.selnobex.tote.dbinterface.images.ImagesRepo

interface GalleryDataProviderForTote : PaginatedDataProvider {
    fun loadImagesFromRepo(
        offset: Int,
        limit: Int,
        callback: PaginatedDataProvider.Callback<FileItem>,
        images: ImagesRepo,
        volumeId: Long?
    )
    fun loadImagesInRange(
        images: ImagesRepo,
        callback: PaginatedDataProvider.Callback<FileItem>,
        groupBy: Int,
        timeMillisStart: Long,
        timeMillisEnd: Long
    )
}
