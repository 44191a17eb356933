/*
 * Checks that operations written to the history come back newest first, with an error code only on
 * the entry that was given one. The test opens the Room database under its file name with
 * HistoryErrorIdMigration and wraps its DAO in a HistoryDaoHolder. It inserts each entry through
 * an ErrorInsertTask on the io scheduler, blocking until the insert returns. It then reads
 * getHistory the same way and compares ids, errors and one entry's fields.
 */
package com.selnobex.tote.database.history

import android.app.Application
import androidx.room.Room
import app.data.history.ErrorInsertTask
import app.data.history.FileErrorInfo
import app.data.history.HistoryDaoHolder
import app.data.history.HistoryErrorIdMigration
import com.selnobex.tote.utils.file.IOErrors
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The operation history, opened and written as the app's history uploader does: the database
 * under its file name with its migration, each entry inserted by an ErrorInsertTask on the io
 * scheduler.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryDatabaseTest {

    @Test
    fun recordedOperationsAreListedNewestFirst() {
        val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), HistoryDatabase::class.java, "history-db")
            .addMigrations(HistoryErrorIdMigration())
            .build()
        val holder = HistoryDaoHolder(database.getHistoryDao())
        listOf(
            FileErrorInfo("op-1", "Copied 3 files", 1_000, "ic_copy"),
            FileErrorInfo("op-2", "Move failed", 2_000, "ic_error", IOErrors.NOT_ENOUGH_SPACE)
        ).forEach { Single.fromCallable(ErrorInsertTask(holder, it)).subscribeOn(Schedulers.io()).blockingGet() }

        val history = holder.historyDao.getHistory().subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("op-2", "op-1"), history.map { it.id })
        // op-1 was built without an error argument and reads back with a null error.
        assertEquals(listOf(IOErrors.NOT_ENOUGH_SPACE, null), history.map { it.error })
        assertEquals(listOf("Move failed", "ic_error", 2_000L), history[0].let { listOf(it.message, it.resourceIcon, it.timeStamp) })
        // Closing the database lets a later test open the same file name again.
        database.close()
    }
}
