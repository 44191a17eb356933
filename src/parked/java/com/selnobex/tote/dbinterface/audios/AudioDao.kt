package com.selnobex.tote.dbinterface.audios

import androidx.paging.DataSource
import storage.model.SumAndCount
import app.media.songs.Album2
import app.media.songs.AlbumItem
import app.media.songs.Artist2
import app.media.songs.UsbAudioItem
import io.reactivex.Single

interface AudioDao {
    fun getAll(): Single<List<UsbAudioItem>>

    fun getByNames(names: String): Single<List<UsbAudioItem>>
    fun insertAll(audios: List<UsbAudioItem>)

    /**
     * Paged source keyed by Int position, as Room's DataSource.Factory requires.
     */
    fun getAudios(): DataSource.Factory<Int, UsbAudioItem>
    fun insert(item: UsbAudioItem)
    fun deleteByName(name: String)
    fun getItem(uuid: String): UsbAudioItem
    fun listMatching(q: String): List<UsbAudioItem>

    fun getPage(offset: Int, limit: Int): Single<List<UsbAudioItem>>

    fun search(query: String): Single<List<UsbAudioItem>>
    fun loadAudios(): DataSource.Factory<Int, UsbAudioItem>
    fun fetchAudios(): DataSource.Factory<Int, UsbAudioItem>
    fun listAudios(): DataSource.Factory<Int, UsbAudioItem>
    fun getAlbumItems(): DataSource.Factory<Int, AlbumItem>

    fun findTracks(q: String): Single<List<UsbAudioItem>>

    /**
     * Returns a plain List rather than Single, unlike loadPage below.
     */
    fun listPage(q: String, page: Int, limit: Int): List<UsbAudioItem>
    fun loadPage(offset: Int, limit: Int): Single<List<UsbAudioItem>>
    fun getAlbums(): DataSource.Factory<Int, Album2>
    fun getArtists(): DataSource.Factory<Int, Artist2>

    /**
     * dir is an Int here, while countInFolder and deleteInFolder take folder strings.
     */
    fun getByDirectory(dir: Int, limit: Int): Single<List<UsbAudioItem>>

    fun loadByDirectory(dir: Int, limit: Int): Single<List<UsbAudioItem>>

    fun countInFolder(folder: String): Int

    fun deleteInFolder(folder: String)

    fun countMatching(dir: String): Int

    fun getTotals(): SumAndCount

    fun getOtherTotals(): SumAndCount

    /**
     * Plain Int count, not wrapped in Single like getCount in DbRepositories.
     */
    fun count(): Int
}
