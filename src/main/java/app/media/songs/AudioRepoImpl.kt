/*
 * Serves AudioRepo from AudioDao. Integer flags choose which DAO query answers a page or a paged
 * source. observeByName, observeByPath and observeByFolder lowercase their argument before
 * querying. insertAllAsync wraps a bulk insert in a Single that can empty the caller's list
 * afterwards. The remaining methods pass their arguments straight through.
 */
package app.media.songs

import androidx.paging.DataSource
import app.ext.toSingle
import com.selnobex.tote.dbinterface.audios.AudioDao
import com.selnobex.tote.dbinterface.audios.AudioRepo
import io.reactivex.Single
import java.util.Locale

class AudioRepoImpl(val audioDao: AudioDao) : AudioRepo {

    override fun observeFiltered(
        offset: Int,
        limit: Int,
        sortDescending: Int,
        mode: Int
    ) : Single<MutableList<UsbAudioItem>> {

       // Only exact flag values select a branch. Mode 1 with sortDescending 1 uses observeRange,
       // mode 1 with 0 uses observeLimited, and mode 0 with 1 uses observePageFlow. Every other
       // pair, such as mode 2 or sortDescending 5, falls through to observeRangeFlow.
       return if (mode == 1 && sortDescending == 1)
            audioDao.observeRange(offset, limit)
        else if (mode == 1 && sortDescending == 0)
            audioDao.observeLimited(offset, limit)
        else if(mode == 0 && sortDescending == 1)
            audioDao.observePageFlow(offset, limit)
        else
            audioDao.observeRangeFlow(offset, limit)

    }

    override fun getPagedRange(sortType: Int, sortDescending: Int) : DataSource.Factory<Int, UsbAudioItem> {
        // Unlike observeFiltered, any nonzero sortDescending counts as descending, and any nonzero
        // sortType picks a sorted factory. For example, sortType 3 with sortDescending 1 gives
        // getSortedDataSourceDesc, and 0 with 0 gives getDataSourceByDate.
        return if (sortDescending != 0) {
            if (sortType == 0)
                getDataSourceByName()
            else
                getSortedDataSourceDesc()
        } else {
            if (sortType == 0)
                getDataSourceByDate()
            else
                getSortedDataSourceAsc()
        }
    }


    override fun getQueryAdapter() = audioDao.getQueryAdapter()

    override fun findAllByPath(parentPath: String) = audioDao.findAllByPath(parentPath)

    override fun findByPath(strippedPath: String) = findByPath3(strippedPath)

    fun getSortedDataSourceDesc(): DataSource.Factory<Int, UsbAudioItem> =
        audioDao.getPagedLatest()

    fun getSortedDataSourceAsc(): DataSource.Factory<Int, UsbAudioItem> = audioDao.getPagedAll()

    fun getDataSourceByName(): DataSource.Factory<Int, UsbAudioItem> = audioDao.getPagedFiles()

    fun getDataSourceByDate(): DataSource.Factory<Int, UsbAudioItem> = audioDao.getPagedSorted()


    override fun observeAll() = audioDao.observeAll()



    override fun getCount() = audioDao.count().toSingle()

    override fun deleteByName(parentPath: String) = audioDao.deleteByName(parentPath)

    override fun observeByName(genre: String): Single<MutableList<UsbAudioItem>> {
        // The argument is lowercased with the default locale before the query, so "Rock" reaches
        // the DAO as "rock". observeByPath and observeByFolder do the same with their arguments.
        return audioDao.observeByName(genre.lowercase(Locale.getDefault()))
    }

    override fun getPagedGroups(): DataSource.Factory<Int, Artist2> {

        return audioDao.getPagedGroups()
    }

    override fun getPagedFolders(): DataSource.Factory<Int, Album2>  {
        return audioDao.getPagedFolders()
    }

    override fun findByPath3(strippedFilePath: String): UsbAudioItem? = audioDao.findByPath(strippedFilePath)

    override fun insert(realmFile: UsbAudioItem) = audioDao.insert(realmFile)

    override fun observeByPath(artistName: String): Single<MutableList<UsbAudioItem>> {
        return audioDao.observeByPath(artistName.lowercase(Locale.getDefault()))
    }

    override fun getPagedAlbums(): DataSource.Factory<Int, AlbumItem> {
        return audioDao.getPagedAlbums()
    }

    override fun observeByFolder(albumName: String): Single<MutableList<UsbAudioItem>> {

        return audioDao.observeByFolder(albumName.lowercase(Locale.getDefault()))

    }

    override fun insertAllAsync(
        data: MutableList<UsbAudioItem>,
        clear: Boolean
    ): Single<Boolean> {

        // Nothing runs until the Single is subscribed. The insert runs first, the list is cleared
        // only after it succeeds and only when clear is true, and then true is emitted.
        return Single.just(Unit)
            .map {
                audioDao.insertAll(data)
            }
            .map {
                if (clear) data.clear()
            }
            .map {
                true
            }
    }

    override fun findPage(parentPath: String, limit: Int, offset: Int) = audioDao.findAllByPathPaged(parentPath, limit, offset)

    override fun countByPath(parentPath: String) = audioDao.countByPath(parentPath)

    override fun getUpdateAdapter() = audioDao.getUpdateAdapter()

    override fun countByName(filePath: String) = audioDao.countByQuery(filePath)

    override fun deleteByPath(filePath: String) {
        // The trailing % turns filePath into a prefix pattern, which filePath itself and every
        // path beginning with it fit.
        audioDao.deleteByPath(filePath + "%")
    }


}
