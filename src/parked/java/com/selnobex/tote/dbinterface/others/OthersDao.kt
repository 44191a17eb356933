package com.selnobex.tote.dbinterface.others

import storage.model.SumAndCount
import app.cache.dao.FileEntryRecord
import io.reactivex.Single

/**
 * Has no single insert; rows are added only through insertAll.
 */
interface OthersDao {
    fun getAll(): Single<List<FileEntryRecord>>

    fun listMatching(q: String): List<FileEntryRecord>

    fun count(): Int

    fun insertAll(item: List<FileEntryRecord>)

    fun countInFolder(q: String): Int

    fun deleteInFolder(q: String)

    fun countMatching(folder: String): Int

    fun listPage(q: String, page: Int, limit: Int): List<FileEntryRecord>

    fun getTotals(): SumAndCount

    fun getOtherTotals(): SumAndCount

    fun getByPath(q: String): FileEntryRecord

    fun deleteByName(name: String)
}
