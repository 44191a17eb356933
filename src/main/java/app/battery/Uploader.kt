/*
 * Saves a FileErrorInfo record into the Room history database and reports the result as an RxJava
 * Single. The DAO holder lives in the companion object, so every Uploader shares it; saveHistory
 * defers the insert into a Single whose errors become a value from LogErrorMapper instead of an
 * error signal.
 */
package app.battery

import android.content.Context
import androidx.room.Room
import app.data.history.AlwaysTrueMapper
import app.data.history.ErrorInsertTask
import app.data.history.FileErrorInfo
import app.data.history.HistoryDaoHolder
import app.data.history.HistoryErrorIdMigration
import app.data.history.LogErrorMapper
import com.selnobex.tote.database.history.HistoryDatabase
import io.reactivex.Single

class Uploader(private val appContext: Context) {

    companion object {
        private var databaseInstance: HistoryDaoHolder? = null

        // Opens the history database once and caches a holder for its DAO
        fun getDatabase(applicationContext: Context): HistoryDaoHolder {
            if (databaseInstance == null) {
                // Checking instance again inside the lock stops two threads from each building a
                // database.
                val database: HistoryDatabase = synchronized(HistoryDatabase.lock) {
                    if (HistoryDatabase.instance == null) {
                        HistoryDatabase.instance = Room.databaseBuilder(
                            applicationContext,
                            HistoryDatabase::class.java,
                            "history-db"
                        )
                            .addMigrations(HistoryErrorIdMigration())
                            .build()
                    }
                    HistoryDatabase.instance!!
                }
                databaseInstance = HistoryDaoHolder(database.getHistoryDao())
            }
            return databaseInstance!!
        }
    }

    /**
     * getDatabase runs when saveHistory is called, but the insert itself waits until the Single is
     * subscribed.
     */
    fun saveHistory(historyModel: FileErrorInfo): Single<Boolean> =
        getDatabase(appContext).let { dao ->
            Single.fromCallable(ErrorInsertTask(dao, historyModel))
                .map(AlwaysTrueMapper)
                .onErrorReturn(LogErrorMapper)
        }
}
