/*
 * A videos repository that forwards each call to VideosDao, adding only prefix wildcards and Rx
 * wrapping. Some methods append "%" to the path before querying. These match every stored path
 * starting with the given string, not just exact ones.
 */
package app.data.videos

import com.selnobex.tote.dbinterface.videos.VideosDao
import com.selnobex.tote.dbinterface.videos.VideosRepo
import storage.model.SumAndCount
import io.reactivex.Single
import app.ext.toSingle

class VideoRepositoryImpl (private val othersDao: VideosDao,
                           private val volumeName: String) : VideosRepo {
    override fun getQueryAdapter(): SumAndCount {
        return othersDao.getVideoQuery()
    }

    override fun findAllByPath(parentPath: String): List<VideoItem> {
        return othersDao.findAllByFolder(parentPath)
    }

    override fun findByPath(strippedPath: String): VideoItem? {
        return othersDao.findByPath(strippedPath)
    }

    override fun observeAll() = othersDao.observeAll()

    override fun save(image: VideoItem) {
        othersDao.insertAll(listOf(image))
    }

    override fun getCount(): Single<Int> {
        return othersDao.countAll().toSingle()
    }

    override fun countByPath3(parentPath: String): Int {
        // The trailing "%" turns the path into a prefix pattern. For example, "/movies/" counts
        // entries in that folder and in all nested folders.
        return othersDao.countByName(parentPath + "%")
    }

    override fun findByPath4(strippedFilePath: String): VideoItem? {
        return othersDao.findByPath(strippedFilePath)
    }

    /**
     * Nothing runs until the Single is subscribed, and it runs on the subscriber's thread. The
     * caller's list is cleared only after insertAll succeeds. Any exception becomes false instead
     * of an error signal.
     */
    override fun insertAllAsync(data: MutableList<VideoItem>, clearAttachments: Boolean): Single<Boolean> {
        return Single.just<Unit>(Unit)
                .map { othersDao.insertAll(data) }
                .map {
                    if (clearAttachments) data.clear()
                }
                .map { true }
                .onErrorReturn { false }
    }

    override fun findPage(parentPath: String, limit: Int, pageOffset: Int): List<VideoItem> {
        return othersDao.findPage(parentPath, limit, pageOffset)
    }

    override fun countByPath(parentPath: String): Int {
        return othersDao.countByPath(parentPath)
    }

    override fun getUpdateAdapter(): SumAndCount {
        return othersDao.getVideoCountQuery()
    }

    override fun countByName(filePath: String): Int {
        return othersDao.countByName(filePath)
    }

    override fun deleteByName(parentPath: String) {
        othersDao.deleteByFolder(parentPath)
    }

    override fun deleteByPath(filePath: String) {
        // The appended "%" makes this a prefix delete. For example, "/a/b" also removes
        // "/a/b/c.mp4" and "/a/bc.mp4".
        othersDao.deleteByPath(filePath+"%")
    }


}
