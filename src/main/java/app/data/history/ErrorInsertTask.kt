/*
 * When called, inserts the given FileErrorInfo through the holder's history DAO and returns Unit.
 */
package app.data.history

import java.util.concurrent.Callable

class ErrorInsertTask(private val dao: HistoryDaoHolder, private val errorInfo: FileErrorInfo) : Callable<Unit> {
    override fun call() {
        dao.historyDao.insert(errorInfo)
    }
}
