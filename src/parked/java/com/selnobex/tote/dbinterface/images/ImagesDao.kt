package com.selnobex.tote.dbinterface.images

import androidx.sqlite.db.SupportSQLiteQuery
import storage.model.FileEntry
import storage.model.SumAndCount
import app.cache.images.ImageFile
import io.reactivex.Single

/**
 * The query, date and page methods return FileEntry rather than ImageFile.
 */
interface ImagesDao {

    fun getAll(): Single<List<ImageFile>>

    fun insertAll(image: List<ImageFile>)

    fun queryEntries(query: SupportSQLiteQuery): Single<List<FileEntry>>

    fun runQuery(query: SupportSQLiteQuery): Single<List<FileEntry>>

    fun listPage(q: String, page: Int, limit: Int): List<ImageFile>

    fun listMatching(q: String): List<ImageFile>

    fun getByPath(path: String): ImageFile

    fun insert(image: ImageFile)

    fun countByPath(q: String): Int

    fun countLike(q: String): Int

    fun getSince(since: Long): Single<List<FileEntry>>

    fun getBetween(dateFrom: Long, dateTo: Long, limit: Int): Single<List<FileEntry>>

    /**
     * Takes a prebuilt SupportSQLiteQuery, so the SQL text comes from the caller.
     */
    fun rawQuery(query: SupportSQLiteQuery): Single<List<FileEntry>>

    fun deleteByName(name: String)

    fun countMatching(query: String): Int

    fun countInFolder(query: String): Int

    fun count(): Int

    /**
     * Unlike listPage, pages by offset and limit and wraps the result in Single.
     */
    fun getPage(offset: Int, limit: Int): Single<List<FileEntry>>

    fun getTotals(): SumAndCount

    fun getOtherTotals(): SumAndCount

    fun getFirstEntry(): FileEntry

    fun getLastEntry(): FileEntry
}
