/*
 * Declares the data-access calls for FileEntryRecord rows: totals, bulk insert, path deletions,
 * counts and child listings.
 */
package com.selnobex.tote.dbinterface.others

import storage.model.SumAndCount
import app.cache.dao.FileEntryRecord
import io.reactivex.Single

interface OthersDao {
    fun getVisibleTotals(): SumAndCount

    fun getHiddenTotals(): SumAndCount

    fun insertAll(files: List<FileEntryRecord>)

    fun deleteByParent(path: String)

    fun countFiles(): Int

    fun getChildren(parentPath: String): List<FileEntryRecord>

    /**
     * Takes limit before offset.
     */
    fun getChildrenPage(parentPath: String, limit: Int, offset: Int): List<FileEntryRecord>

    fun countByParent(parentPath: String): Int

    fun getMetaNotRequested(): Single<List<FileEntryRecord>>

    fun deleteLike(path: String)

    /**
     * Returns an Int, while deleteByParent and deleteLike return nothing.
     */
    fun deleteByPath(path: String): Int

    fun findByPath(path: String): FileEntryRecord?
}
