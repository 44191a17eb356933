package com.selnobex.tote.database.history

import app.data.history.FileErrorInfo
import io.reactivex.Single

/**
 * Two list queries return Single; count and insert return plain values.
 */
interface HistoryDao {
    fun getHistory(): Single<List<FileErrorInfo>>

    fun count(): Int

    fun insert(info: FileErrorInfo)

    fun observeHistory(): Single<List<FileErrorInfo>>
}
