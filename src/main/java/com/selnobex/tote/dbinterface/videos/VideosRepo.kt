/*
 * Adds saving, a count by parent path and a lookup by stripped path to the generic VideoItem
 * repository.
 */
package com.selnobex.tote.dbinterface.videos

import app.data.videos.VideoItem

import com.selnobex.tote.dbinterface.DbRepositories

interface VideosRepo : DbRepositories<VideoItem> {
    fun save(image: VideoItem)
    fun countByPath3(parentPath: String): Int
    fun findByPath4(strippedFilePath: String): VideoItem?
}
