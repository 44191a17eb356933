package com.selnobex.tote.dbinterface.images

import storage.model.FileEntry
import app.cache.images.ImageFile
import app.gallery.model.FileItem
import com.selnobex.tote.dbinterface.DbRepositories
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import io.reactivex.Single
import java.util.Locale

/**
 * Adds by-path and date-based gallery queries to the shared contract.
 */
interface ImagesRepo : DbRepositories<ImageFile> {

    fun insert(imageFile: ImageFile)
    fun getByPath(path: String): ImageFile
    /**
     * Each Pair holds two Long bounds; the list is mutable, so callers may change it.
     */
    fun getDateRanges(): MutableList<Pair<Long, Long>>
    fun loadGalleryPage(pageSize: Int, locale: Locale, callback: PaginatedDataProvider.Callback<FileItem>, upDay: Long, currentDay: Long, selection: GalleryFragmentViewModel.FolderPathsSelected): Single<List<FileItem>>
    fun getFromDay(day: Long, selection: GalleryFragmentViewModel.FolderPathsSelected): Single<List<FileEntry>>
    fun countByPath(folder: String): Int
    fun getByDay(dumbIndex: Int, day: Int, selection: GalleryFragmentViewModel.FolderPathsSelected): Single<List<FileEntry>>
}
