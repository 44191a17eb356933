/*
 * Serves document lookups, counts, deletes and inserts from DocumentsDao, and picks one of eight
 * paged data-source factories for list screens. Every method delegates straight to the DAO except
 * three: the paging switch, the Single-wrapped count and insert, and the trailing % added to path
 * deletes. No state is kept besides the DAO.
 */
package app.cache.paging

import androidx.paging.DataSource
import storage.model.SumAndCount
import app.ext.toSingle
import com.selnobex.tote.dbinterface.documents.DocumentRepo
import com.selnobex.tote.dbinterface.documents.DocumentsDao
import io.reactivex.Single

class DocumentRepoImpl(private val documentsDao: DocumentsDao) : DocumentRepo {

    override fun getQueryAdapter(): SumAndCount {
        return documentsDao.getQueryAdapter()
    }

    override fun findAllByPath(parentPath: String): List<Document> =
            documentsDao.findAllByPath(parentPath)

    override fun findByPath(strippedPath: String): Document? = documentsDao.findByPath(strippedPath)

    override fun observeAll(): Single<List<Document>> = documentsDao.observeAll()

    /**
     * queryMode 0 selects the first set and any other value selects the second. Within a set, mId
     * 0 to 3 picks the factory and anything else falls back to that set's first entry. For
     * example, mId 2 with queryMode 0 gives getPagedGroups, and mId 7 with queryMode 5 gives
     * getPagedSorted.
     */
    override fun getPagedRange(mId: Int, queryMode: Int): DataSource.Factory<Int, Document> =
            if (queryMode == 0) {
                when (mId) {
                    0 -> documentsDao.getPagedRecent()
                    1 -> documentsDao.getPagedLatest()
                    2 -> documentsDao.getPagedGroups()
                    3 -> documentsDao.getPagedAlbums()
                    else -> documentsDao.getPagedRecent()
                }
            } else {
                when (mId) {
                    0 -> documentsDao.getPagedSorted()
                    1 -> documentsDao.getPagedFolders()
                    2 -> documentsDao.getPagedFiles()
                    3 -> documentsDao.getPagedAll()
                    else -> documentsDao.getPagedSorted()
                }
            }

    override fun getCount(): Single<Int> = documentsDao.count().toSingle()

    override fun deleteByName(parentPath: String) {
        documentsDao.deleteByName(parentPath)
    }

    /**
     * Deferred until subscription, it clears the caller's list only after insertAll returns so the
     * DAO reads every item, then emits true.
     */
    override fun insertAllAsync(data: MutableList<Document>, clearList: Boolean): Single<Boolean> = Single.just(Unit)
            .map { documentsDao.insertAll(data) }
            .map { if (clearList) data.clear() }
            .map { true }

    override fun findPage(parentPath: String, pageSize: Int, offset: Int): List<Document> =
            documentsDao.findPage(parentPath, pageSize, offset)

    override fun countByPath(parentPath: String): Int =
            documentsDao.countByPath(parentPath)

    override fun getUpdateAdapter(): SumAndCount = documentsDao.getUpdateAdapter()

    override fun countByName(filePath: String): Int =
            documentsDao.countByQuery(filePath)

    /**
     * The % turns the path into a prefix pattern: "/x" is passed as "/x%".
     */
    override fun deleteByPath(filePath: String) {
        documentsDao.deleteByPath("$filePath%")
    }
}
