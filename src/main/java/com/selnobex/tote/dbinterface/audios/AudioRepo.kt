/*
 * Extends the shared repository contract for UsbAudioItem with filtered and grouped reads, paging
 * factories and a single insert. Most extra reads are Single-wrapped mutable lists.
 */
package com.selnobex.tote.dbinterface.audios

import androidx.paging.DataSource
import app.media.songs.Album2
import app.media.songs.AlbumItem
import app.media.songs.Artist2
import app.media.songs.UsbAudioItem
import com.selnobex.tote.dbinterface.DbRepositories
import io.reactivex.Single

interface AudioRepo : DbRepositories<UsbAudioItem> {
    /**
     * sortDescending and mode are plain Int selectors.
     */
    fun observeFiltered(offset: Int, limit: Int, sortDescending: Int, mode: Int): Single<MutableList<UsbAudioItem>>
    fun getPagedRange(sortType: Int, sortDescending: Int): DataSource.Factory<Int, UsbAudioItem>
    fun observeByName(genre: String): Single<MutableList<UsbAudioItem>>
    fun getPagedGroups(): DataSource.Factory<Int, Artist2>
    fun getPagedFolders(): DataSource.Factory<Int, Album2>
    /**
     * Has the same shape as the inherited findByPath: a path string in, a nullable UsbAudioItem
     * out.
     */
    fun findByPath3(strippedFilePath: String): UsbAudioItem?
    fun insert(realmFile: UsbAudioItem)
    fun observeByPath(artistName: String): Single<MutableList<UsbAudioItem>>
    fun getPagedAlbums(): DataSource.Factory<Int, AlbumItem>
    fun observeByFolder(albumName: String): Single<MutableList<UsbAudioItem>>
}
