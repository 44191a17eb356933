package app.cache.dao

import storage.model.FileEntry
import storage.model.FileTotals
import app.ext.toSingle
import com.selnobex.tote.dbinterface.others.OthersDao
import com.selnobex.tote.dbinterface.others.OthersRepo
import io.reactivex.Single

class OthersRepoImpl(private val dao: OthersDao) : OthersRepo {

    override fun getQueryAdapter(): FileTotals {
        return dao.getQueryAdapter()
    }

    override fun findAllByPath(parentPath: String): List<FileEntryRecord> =
            dao.findAllByPath(parentPath)

    override fun findByPath(strippedPath: String): FileEntry? = dao.findByPath(strippedPath)

    override fun observeAll(): Single<List<FileEntryRecord>> = dao.observeAll()


    override fun getCount(): Single<Int> = dao.count().toSingle()

    override fun deleteByName(parentPath: String) {
        dao.deleteByName(parentPath)
    }

    /**
     * The list is cleared only after insertAll returns; an exception skips the clear and fails the
     * Single.
     */
    override fun insertAllAsync(data: MutableList<FileEntryRecord>, clearList: Boolean): Single<Boolean> = Single.just(Unit)
            .map { dao.insertAll(data) }
            .map { if (clearList) data.clear() }
            .map { true }

    override fun findPage(parentPath: String, pageSize: Int, offset: Int): List<FileEntryRecord> =
            dao.findPage(parentPath, pageSize, offset)

    override fun countByPath(parentPath: String): Int =
            dao.countByPath(parentPath)

    override fun getFileTotals(): FileTotals = dao.getFileTotals()

    override fun countByName(filePath: String): Int =
            dao.countByQuery(filePath)

    override fun deleteByPath(filePath: String) {
        // Passed as "$filePath%", so "/a/b" becomes "/a/b%"; deleteByName sends its argument as
        // is.
        dao.deleteByPath("$filePath%")
    }
}
