package com.selnobex.tote.dbinterface.images

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.cache.FileEntry
import storage.model.SumAndCount
import app.cache.images.ImageFile
import io.reactivex.Single

/**
 * The query, date and page methods return FileEntry rather than ImageFile: they merge rows of the
 * images and videos tables.
 */
interface ImagesDao {

    fun getImagesWithoutMeta(): Single<List<ImageFile>>

    fun getByParentPath(parentPath: String): List<ImageFile>

    fun getByPath(fullPath: String): ImageFile?

    fun getVisibleTotals(): SumAndCount

    fun getHiddenTotals(): SumAndCount

    fun insert(image: ImageFile)

    fun insertAll(list: List<ImageFile>)

    fun countByParentPath(parentPath: String): Int

    fun deleteByPathLike(pattern: String): Int

    fun deleteByPath(fullPath: String): Int

    fun count(): Int

    fun countByPathLike(pattern: String): Int

    fun deleteByParentPath(parentPath: String)

    fun getMediaInRange(before: Long, since: Long, limit: Int): Single<List<FileEntry>>

    fun getMediaPage(limit: Int, offset: Int): Single<List<FileEntry>>

    /**
     * Takes a prebuilt query, so the SQL text comes from the caller; so do getEntriesForQuery and
     * findEntries.
     */
    fun getEntries(query: SimpleSQLiteQuery): Single<List<FileEntry>>

    fun getEntriesForQuery(query: SupportSQLiteQuery): Single<List<FileEntry>>

    fun findEntries(query: SimpleSQLiteQuery): Single<List<FileEntry>>

    fun update(image: ImageFile)

    fun getNewestMedia(): FileEntry

    fun getByParentPathPaged(parentPath: String, limit: Int, offset: Int): List<ImageFile>

    fun getMediaUntil(date: Long): Single<List<FileEntry>>

    fun getOldestMedia(): FileEntry
}
