package com.selnobex.tote.dbinterface.documents

import androidx.paging.DataSource
import storage.model.SumAndCount
import app.cache.paging.Document
import io.reactivex.Single

interface DocumentsDao {

    fun insertAll(entities: List<Document>)

    fun deleteByPath(currentDirectory: String)

    fun deleteByName(currentDirectory: String)

    fun countByQuery(query: String): Int

    fun countByPath(parentPath: String): Int

    fun count(): Int

    /**
     * Returns a plain List, unlike observeAll, which wraps its rows in Single.
     */
    fun findPage(parent: String, limit: Int, offset: Int): List<Document>

    fun findAllByPath(path: String): List<Document>

    fun findByPath(sharePath: String): Document?

    fun observeAll(): Single<List<Document>>

    /**
     * This factory and the other getPaged ones page Document rows by Int position, each in its own
     * order.
     */
    fun getPagedSorted(): DataSource.Factory<Int, Document>

    fun getPagedGroups(): DataSource.Factory<Int, Document>

    fun getPagedAlbums(): DataSource.Factory<Int, Document>

    fun getPagedFolders(): DataSource.Factory<Int, Document>

    fun getPagedLatest(): DataSource.Factory<Int, Document>

    fun getQueryAdapter(): SumAndCount

    fun getUpdateAdapter(): SumAndCount

    fun getPagedAll(): DataSource.Factory<Int, Document>

    fun getPagedFiles(): DataSource.Factory<Int, Document>

    fun getPagedRecent(): DataSource.Factory<Int, Document>
}
