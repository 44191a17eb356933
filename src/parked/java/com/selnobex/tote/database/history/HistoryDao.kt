package com.selnobex.tote.database.history

import app.data.history.FileErrorInfo
import h0.a.g

/**
 * Two list queries return g; count and insert return plain values.
 */
interface HistoryDao {
    fun getHistory(): g<List<FileErrorInfo>>

    fun count(): Int

    fun insert(info: FileErrorInfo)

    fun observeHistory(): g<List<FileErrorInfo>>
}
