package com.selnobex.tote.dbinterface.documents

import androidx.paging.DataSource
import storage.model.SumAndCount
import app.cache.paging.Document
import io.reactivex.Single

interface DocumentsDao {

    fun getAll(): Single<List<Document>>

    fun insertAll(document: List<Document>)

    /**
     * This factory and those from loadDocuments to streamDocuments all page Document rows by Int
     * position.
     */
    fun getDocuments(): DataSource.Factory<Int, Document>

    fun count(): Int

    fun listMatching(s: String): List<Document>

    fun countInFolder(folder: String): Int

    fun countMatching(dir: String): Int

    fun deleteByName(name: String)

    /**
     * Returns a plain List, unlike getAll, which wraps its rows in Single.
     */
    fun listPage(q: String, page: Int, limit: Int): List<Document>

    fun deleteInFolder(q: String)

    fun getByPath(path: String): Document

    fun getTotals(): SumAndCount

    fun getOtherTotals(): SumAndCount

    fun loadDocuments(): DataSource.Factory<Int, Document>

    fun fetchDocuments(): DataSource.Factory<Int, Document>

    fun listDocuments(): DataSource.Factory<Int, Document>

    fun pageDocuments(): DataSource.Factory<Int, Document>

    fun browseDocuments(): DataSource.Factory<Int, Document>

    fun queryDocuments(): DataSource.Factory<Int, Document>

    fun streamDocuments(): DataSource.Factory<Int, Document>
}
