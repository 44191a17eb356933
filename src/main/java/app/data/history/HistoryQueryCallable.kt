/*
 * When called, returns the history DAO's count(), typed as Any.
 */
package app.data.history

import java.util.concurrent.Callable

class HistoryQueryCallable(private val historyHolder: HistoryDaoHolder) : Callable<Any> {
    override fun call() = historyHolder.historyDao.count()
}
