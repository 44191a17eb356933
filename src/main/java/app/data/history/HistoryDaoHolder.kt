/*
 * Wraps one HistoryDao, which the history Callables reach through historyDao.
 */
package app.data.history

import com.selnobex.tote.database.history.HistoryDao

class HistoryDaoHolder(val historyDao: HistoryDao)
