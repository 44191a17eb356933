/*
 * Declares the repository contract shared by the per-type repositories, generic over a FileEntry
 * subtype: path lookups, counts, deletions, offset pages by parent path, Single-wrapped reads, an
 * asynchronous bulk insert and two SumAndCount totals.
 */
package com.selnobex.tote.dbinterface

import app.cache.FileEntry
import storage.model.SumAndCount
import io.reactivex.Single

interface DbRepositories<T : FileEntry> {
    fun getQueryAdapter(): SumAndCount
    fun findAllByPath(parentPath: String): List<T>
    fun findByPath(strippedPath: String): T?
    fun observeAll(): Single<List<T>>
    fun getCount(): Single<Int>
    fun deleteByName(parentPath: String)
    fun insertAllAsync(data: MutableList<T>, clearList: Boolean): Single<Boolean>
    fun findPage(parentPath: String, pageSize: Int, offset: Int): List<T>
    fun countByPath(parentPath: String): Int
    fun getUpdateAdapter(): SumAndCount
    fun countByName(filePath: String): Int
    fun deleteByPath(filePath: String)
}
