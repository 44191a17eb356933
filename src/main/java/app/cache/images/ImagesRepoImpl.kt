/*
 * Answers ImagesRepo calls from ImagesDao, mostly by passing arguments straight through. When
 * folders are selected, observePageFiltered, loadGallery and observeSince assemble raw SQL
 * instead. getSelectedFoldersQuery yields the folder LIKE clause, which goes into both an images
 * SELECT and a videos SELECT. The two are joined by union all, ordered by modifiedDate descending
 * and run through SimpleSQLiteQuery. With no folders selected, each of these three methods calls a
 * fixed DAO query. volumeName is used only when loadGallery maps rows to gallery items.
 */
package app.cache.images

import app.cache.DateUtils
import app.ext.getPathWithoutVolume
import app.ext.toGalleryImages
import app.ext.toSingle
import app.gallery.model.FileItem
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.images.ImagesDao
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel.FolderPathsSelected
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import io.reactivex.Single
import app.cache.FileEntry
import java.util.Locale

class ImagesRepoImpl(val othersDao: ImagesDao, val volumeName: String) : ImagesRepo {

    override fun getQueryAdapter() = othersDao.getVisibleTotals()

    override fun findAllByPath(parentPath: String) = othersDao.getByParentPath(parentPath)

    override fun findByPath(strippedPath: String) = findByPath2(strippedPath)

    // Builds an OR-joined "fullPath like" filter matching files below the selected folders.
    fun getSelectedFoldersQuery(
        selectedFolders: HashSet<String>?
    ): StringBuilder {


        // A null set, or one holding only empty strings, returns an empty builder.
        val stringBuilder = StringBuilder()
        val filteredStrings = mutableListOf<String>()

        selectedFolders?.forEach {
            if (it.isNotEmpty()) {
                filteredStrings.add(it)
            }
        }

        // Two folders whose getPathWithoutVolume paths are /DCIM and /Pics give fullPath like
        // "/DCIM/%"  OR fullPath like "/Pics/%" . Because the input is a HashSet, the order of the
        // terms is not fixed.
        filteredStrings.forEachIndexed { index, it ->
            stringBuilder.append("fullPath like \"")

            val source = StorageSDKFileSource.storageSDKIOSource(it)
            // Double quotes are doubled so a folder name cannot close the quoted pattern.
            val path = source.getPathWithoutVolume().replace("\"", "\"\"")

            // The trailing /% matches only entries inside the folder, not the folder's own row or
            // a sibling such as /DCIM2 that merely shares the prefix.
            stringBuilder.append("$path/%\" ")
            // The separator goes between terms only, so nothing dangles after the last one.
            if (index != filteredStrings.size - 1)
                stringBuilder.append(" OR ")

        }
        return stringBuilder
    }

    override fun observeAll() = othersDao.getImagesWithoutMeta()

    override fun observePageFiltered(
        offset: Int, limit: Int,
        folderFiltered: FolderPathsSelected
    ): Single<List<FileEntry>> {



        // Unfiltered pages come from getMediaPage with the same two arguments. Union all needs
        // equal column lists, so both SELECTs below must keep the same ten columns in the same
        // order.
        return if (folderFiltered.selected.isNullOrEmpty()) {
            othersDao.getMediaPage(offset, limit)
        } else {

            val like = getSelectedFoldersQuery(folderFiltered.selected).toString()

            val query = buildString {
                append("SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, ")
                append("isDir from images WHERE ($like) ")
                // Images with a width or height from 1 to 256 are left out, while 0, the field
                // default, passes: 0x0 stays and 300x200 is dropped. Videos get no size filter.
                append("AND height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 union all ")
                append("Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos ")
                append("WHERE $like ")
                // The caller passes the page size as offset and the rows already loaded as limit
                // (GalleryFragment passes 51 first), as on the unfiltered branch above.
                append("order by modifiedDate DESC limit $offset offset $limit")
            }


            othersDao.getEntries(SimpleSQLiteQuery(query))
        }
    }

    /**
     * Year ranges span the modifiedDate from getNewestMedia to the one from getOldestMedia. How
     * they are split is left to DateUtils.yearRanges.
     */
    override fun getDateRanges(): List<Pair<Long, Long>> {
        val summary = othersDao.getNewestMedia()
        val oldest = othersDao.getOldestMedia()
        return DateUtils.yearRanges(summary.modifiedDate, oldest.modifiedDate)
    }

    override fun loadGallery(
        offset: Int, locale: Locale, callback: PaginatedDataProvider.Callback<FileItem>,
        maxRange: Long, minRange: Long, folderFiltered: FolderPathsSelected
    ): Single<List<FileItem>> {

        // The clause is built even when no folders are selected; in that case it is empty and not
        // used.
        val like = getSelectedFoldersQuery(folderFiltered.selected).toString()

        val all = if (folderFiltered.selected.isNullOrEmpty()) {
            // Both branches map their rows through toGalleryImages with the same locale and
            // volumeName.
            othersDao.getMediaInRange(maxRange, minRange, offset)
                .map { images -> images.toGalleryImages(locale, volumeName) }
        } else {

            val names =
                "SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images "

            val range =
                "WHERE ($like) AND height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 AND "

            // The date bounds are half-open: a row at exactly maxRange is excluded and one at
            // minRange is kept. A row on a boundary therefore falls into only one of two ranges
            // that meet there.
            val orderByDate = "modifiedDate < $maxRange AND modifiedDate >= $minRange"
            val videoQuery = " union all Select fullPath, name, file_type, parentPath, " +
                    "modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos "
            val like1 = "WHERE ($like) AND modifiedDate < $maxRange  AND modifiedDate >= $minRange"

            // Here offset is the only bound and serves as the LIMIT: offset 51 returns at most 51
            // rows of the range, newest first.
            val query =
                names + range + orderByDate + videoQuery + like1 + " order by modifiedDate DESC limit $offset"

            othersDao.getEntriesForQuery(SimpleSQLiteQuery(query))
                .map { images -> images.toGalleryImages(locale, volumeName) }
        }

        return all
    }

    override fun observeSince(
        date: Long, folderFiltered: FolderPathsSelected
    ): Single<List<FileEntry>> {
        val like = getSelectedFoldersQuery(folderFiltered.selected).toString()

        if (folderFiltered.selected.isNullOrEmpty()) {
            return othersDao.getMediaUntil(date)
        } else {

            val names =
                "SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images "

            val range =
                "WHERE ($like) AND height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 AND "

            // The bound is inclusive and the query has no LIMIT, so every matching image and video
            // dated at or before date is returned, newest first.
            val orderByDate = "modifiedDate <= $date "
            val videoQuery = "union all Select fullPath, name, file_type, parentPath, " +
                    "modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos "
            val like1 = "WHERE ($like) AND modifiedDate <= $date"

            val query =
                names + range + orderByDate + videoQuery + like1 + "  order by modifiedDate DESC"

            return othersDao.findEntries(SimpleSQLiteQuery(query))
        }
    }

    override fun getCount() = othersDao.count().toSingle()

    override fun insert(image: ImageFile) = othersDao.insert(image)

    override fun countByPath2(parentPath: String): Int {
        // The appended % makes a prefix pattern: /DCIM becomes /DCIM%, which any path starting
        // with /DCIM fits.
        return othersDao.countByPathLike(parentPath + "%")
    }

    override fun deleteByName(parentPath: String) = othersDao.deleteByParentPath(parentPath)

    override fun findByPath2(strippedFilePath: String): ImageFile? {
        return othersDao.getByPath(strippedFilePath)
    }

    override fun insertAllAsync(
        data: MutableList<ImageFile>, clear: Boolean
    ): Single<Boolean> {
        // Nothing runs until the Single is subscribed, and then everything runs on the subscribing
        // thread. insertAll comes first, then the caller's list is cleared if clear is set, then
        // true is emitted. A failing insertAll ends the Single with that error and leaves the list
        // untouched.
        return Single.just(Unit)
            .map {
                othersDao.insertAll(data)
            }
            .map {
                if (clear) data.clear()
            }
            .map {
                true
            }
    }

    override fun findPage(
        parentPath: String, limit: Int,
        offset: Int
    ) = othersDao.getByParentPathPaged(parentPath, limit, offset)

    override fun countByPath(parentPath: String) = othersDao.countByParentPath(parentPath)

    override fun getUpdateAdapter() = othersDao.getHiddenTotals()

    // Like the other repositories' countByName, this deletes the row with exactly this path;
    // RepoCleanupTask relies on it to remove a cleaned-up folder's own row.
    override fun countByName(filePath: String) = othersDao.deleteByPath(filePath)

    override fun deleteByPath(filePath: String) {
        // Same prefix pattern as countByPath2, so one call covers filePath and every path that
        // starts with it.
        othersDao.deleteByPathLike(filePath + "%")
    }
}
