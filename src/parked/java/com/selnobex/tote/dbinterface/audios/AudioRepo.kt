package com.selnobex.tote.dbinterface.audios

import androidx.paging.DataSource
import app.media.songs.Album2
import app.media.songs.AlbumItem
import app.media.songs.Artist2
import app.media.songs.UsbAudioItem
import com.selnobex.tote.dbinterface.DbRepositories
import io.reactivex.Single

/**
 * Extends the shared repository contract with audio-only lookups, albums and artists.
 */
interface AudioRepo : DbRepositories<UsbAudioItem> {
    fun insert(audioItem: UsbAudioItem)
    fun getByNames(query: String): Single<List<UsbAudioItem>>
    fun getAlbums(): DataSource.Factory<Int, Album2>
    fun getArtists(): DataSource.Factory<Int, Artist2>
    /**
     * Looked up by muid here while AudioDao.getItem takes a uuid.
     */
    fun getItem(muid: String): UsbAudioItem
    fun search(query: String): Single<List<UsbAudioItem>>
    fun getPagedSource(offset: Int, limit: Int): DataSource.Factory<Int, UsbAudioItem>
    fun getAlbumItems(): DataSource.Factory<Int, AlbumItem>
    fun getPageInRange(offset: Int, limit: Int, from: Int, to: Int): Single<List<UsbAudioItem>>
    fun findTracks(folder: String): Single<List<UsbAudioItem>>
}
