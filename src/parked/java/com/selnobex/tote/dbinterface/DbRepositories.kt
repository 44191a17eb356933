package com.selnobex.tote.dbinterface

import storage.model.FileEntry
import storage.model.SumAndCount
import io.reactivex.Single

/**
 * Shared contract for the type-specific repositories; T fixes which FileEntry subtype each one
 * returns.
 */
interface DbRepositories<T : FileEntry> {
    fun getAll(): Single<List<T>>
    fun saveAll(items: List<T>, removeAll: Boolean): Single<Boolean>

    fun getItems(query: String): List<T>
    fun getEntry(path: String): T
    fun getCount(): Single<Int>
    fun getCountForPath(path: String): Int
    fun deleteByName(name: String)
    fun countMatching(query: String): Int
    fun getTotals(): SumAndCount
    fun deleteByPath(path: String)
    fun getPage(path: String, from: Int, to: Int): List<T>
    fun getOtherTotals(): SumAndCount
}
