/*
 * Implements the others repository by handing every call to OthersDao. The DAO's visible and
 * hidden totals come back as the query and update adapters. Counts and batch inserts are wrapped
 * in a Single, and path deletes get a trailing %.
 */
package app.cache.dao

import storage.model.SumAndCount
import app.ext.toSingle
import com.selnobex.tote.dbinterface.others.OthersDao
import com.selnobex.tote.dbinterface.others.OthersRepo
import io.reactivex.Single

class OthersRepoImpl(private val dao: OthersDao) : OthersRepo {

    override fun getQueryAdapter(): SumAndCount {
        return dao.getVisibleTotals()
    }

    override fun findAllByPath(parentPath: String): List<FileEntryRecord> =
            dao.getChildren(parentPath)

    override fun findByPath(strippedPath: String): FileEntryRecord? = dao.findByPath(strippedPath)

    override fun observeAll(): Single<List<FileEntryRecord>> = dao.getMetaNotRequested()


    override fun getCount(): Single<Int> = dao.countFiles().toSingle()

    override fun deleteByName(parentPath: String) {
        dao.deleteByParent(parentPath)
    }

    /**
     * Nothing runs until the Single is subscribed. The insert then runs on the subscribing thread,
     * and the list is cleared only after insertAll returns, so the DAO sees the full data. Emits
     * true when nothing throws.
     */
    override fun insertAllAsync(data: MutableList<FileEntryRecord>, clearList: Boolean): Single<Boolean> = Single.just(Unit)
            .map { dao.insertAll(data) }
            .map { if (clearList) data.clear() }
            .map { true }

    override fun findPage(parentPath: String, pageSize: Int, offset: Int): List<FileEntryRecord> =
            dao.getChildrenPage(parentPath, pageSize, offset)

    override fun countByPath(parentPath: String): Int =
            dao.countByParent(parentPath)

    override fun getUpdateAdapter(): SumAndCount = dao.getHiddenTotals()

    override fun countByName(filePath: String): Int =
            dao.deleteByPath(filePath)

    /**
     * Appends % to make a prefix pattern, so "/a/b" is passed as "/a/b%".
     */
    override fun deleteByPath(filePath: String) {
        dao.deleteLike("$filePath%")
    }
}
