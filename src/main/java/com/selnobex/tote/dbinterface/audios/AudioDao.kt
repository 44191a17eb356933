/*
 * Declares the data-access calls for UsbAudioItem rows: bulk and single inserts, path and name
 * deletions, plain Int counts, Single-wrapped list reads, and paging factories. Some factories
 * page other row types, so a caller must match the factory to the item type it displays. None of
 * these calls is wrapped for background threads, so blocking ones run on the caller's thread.
 */
package com.selnobex.tote.dbinterface.audios

import androidx.paging.DataSource
import storage.model.SumAndCount
import app.media.songs.Album2
import app.media.songs.AlbumItem
import app.media.songs.Artist2
import app.media.songs.UsbAudioItem
import io.reactivex.Single

interface AudioDao {
    fun insertAll(dirs: List<UsbAudioItem>)

    fun countByPath(path: String): Int

    fun deleteByPath(path: String)

    fun countByQuery(query: String): Int

    /**
     * Plain Int count, not wrapped in Single like getCount in DbRepositories.
     */
    fun count(): Int

    fun deleteByName(parent: String)

    fun observeByName(name: String): Single<MutableList<UsbAudioItem>>

    fun findByPath(path: String): UsbAudioItem?

    fun insert(item: UsbAudioItem)

    fun observeByPath(parentPath: String): Single<MutableList<UsbAudioItem>>

    /**
     * Each getPaged factory pages rows by Int position.
     */
    fun getPagedAll(): DataSource.Factory<Int, UsbAudioItem>

    fun observeAll(): Single<List<UsbAudioItem>>

    /**
     * Pages Artist2 rows rather than UsbAudioItem; getPagedFolders pages Album2 and getPagedAlbums
     * pages AlbumItem.
     */
    fun getPagedGroups(): DataSource.Factory<Int, Artist2>

    fun observeByFolder(name: String): Single<MutableList<UsbAudioItem>>

    fun getPagedFolders(): DataSource.Factory<Int, Album2>

    fun observeLimited(pos: Int, limit: Int): Single<MutableList<UsbAudioItem>>

    fun observeRange(pos: Int, limit: Int): Single<MutableList<UsbAudioItem>>

    fun findAllByPath(path: String): List<UsbAudioItem>

    /**
     * Takes limit before offset, the same order as findPage in DbRepositories.
     */
    fun findAllByPathPaged(path: String, limit: Int, offset: Int): List<UsbAudioItem>

    fun getPagedFiles(): DataSource.Factory<Int, UsbAudioItem>

    fun getPagedAlbums(): DataSource.Factory<Int, AlbumItem>

    fun getQueryAdapter(): SumAndCount

    fun getPagedSorted(): DataSource.Factory<Int, UsbAudioItem>

    /**
     * Returns a Single, unlike findAllByPathPaged, which returns a plain List.
     */
    fun observePageFlow(offset: Int, limit: Int): Single<MutableList<UsbAudioItem>>

    fun observeRangeFlow(offset: Int, limit: Int): Single<MutableList<UsbAudioItem>>

    fun getUpdateAdapter(): SumAndCount

    fun getPagedLatest(): DataSource.Factory<Int, UsbAudioItem>
}
