/*
 * Declares storage operations on VideoItem records, keyed by path, name or folder: lookups,
 * counts, a folder page, inserts, updates, deletes and two SumAndCount aggregates. Only observeAll
 * is asynchronous, returning an RxJava Single; every other call returns its result directly.
 */
package com.selnobex.tote.dbinterface.videos

import storage.model.SumAndCount
import app.data.videos.VideoItem

import io.reactivex.Single

interface VideosDao {

    fun observeAll(): Single<List<VideoItem>>

    fun findByPath(path: String): VideoItem?

    fun update(videoItem: VideoItem)

    fun insertAll(videos: List<VideoItem>)

    fun deleteByPath(path: String)

    fun countByPath(path: String): Int

    fun countAll(): Int

    fun countByName(name: String): Int

    fun findAllByFolder(folder: String): List<VideoItem>

    fun findPage(folder: String, limit: Int, offset: Int): List<VideoItem>

    fun getVideoQuery(): SumAndCount

    fun getVideoCountQuery(): SumAndCount

    fun deleteByFolder(folderPath: String)

    fun deleteByName(name: String): Int
}
