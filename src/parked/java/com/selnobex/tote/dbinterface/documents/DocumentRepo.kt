package com.selnobex.tote.dbinterface.documents

import androidx.paging.DataSource
import app.cache.paging.Document
import com.selnobex.tote.dbinterface.DbRepositories

interface DocumentRepo: DbRepositories<Document> {
    /**
     * The only addition; everything else comes from DbRepositories.
     */
    fun getPagedSource(offset: Int, limit: Int): DataSource.Factory<Int, Document>
}
