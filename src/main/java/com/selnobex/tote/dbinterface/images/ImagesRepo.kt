/*
 * Extends the shared repository contract for ImageFile with gallery reads filtered by the selected
 * folder paths, date-range queries and a single insert. Reads that mix entries return FileEntry
 * lists.
 */
package com.selnobex.tote.dbinterface.images

import app.cache.FileEntry
import app.cache.images.ImageFile
import app.gallery.model.FileItem
import com.selnobex.tote.dbinterface.DbRepositories
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import io.reactivex.Single
import java.util.Locale

interface ImagesRepo : DbRepositories<ImageFile> {

    fun observePageFiltered(offset: Int, limit: Int, folderFiltered: GalleryFragmentViewModel.FolderPathsSelected): Single<List<FileEntry>>
    /**
     * Each pair holds two Long bounds.
     */
    fun getDateRanges(): List<Pair<Long, Long>>
    /**
     * Returns FileItem lists through a Single and also takes a paging callback; maxRange and
     * minRange bound the load.
     */
    fun loadGallery(limit: Int, locale: Locale, callback: PaginatedDataProvider.Callback<FileItem>, maxRange: Long, minRange: Long, folderFiltered: GalleryFragmentViewModel.FolderPathsSelected): Single<List<FileItem>>
    fun observeSince(date: Long, folderFiltered: GalleryFragmentViewModel.FolderPathsSelected): Single<List<FileEntry>>
    fun insert(image: ImageFile)
    fun countByPath2(parentPath: String): Int
    /**
     * Has the same shape as the inherited findByPath, returning a nullable ImageFile.
     */
    fun findByPath2(strippedFilePath: String): ImageFile?
}
