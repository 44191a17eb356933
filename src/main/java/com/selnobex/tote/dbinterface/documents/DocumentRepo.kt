/*
 * Extends the shared repository contract for Document rows with one paged factory taking two Int
 * selectors.
 */
package com.selnobex.tote.dbinterface.documents

import androidx.paging.DataSource
import app.cache.paging.Document
import com.selnobex.tote.dbinterface.DbRepositories

interface DocumentRepo: DbRepositories<Document> {
    fun getPagedRange(mId: Int, queryMode: Int): DataSource.Factory<Int, Document>
}
