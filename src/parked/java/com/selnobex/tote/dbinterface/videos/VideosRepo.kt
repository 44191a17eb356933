package com.selnobex.tote.dbinterface.videos

import app.data.videos.VideoItem

import com.selnobex.tote.dbinterface.DbRepositories

interface VideosRepo : DbRepositories<VideoItem> {
    fun save(video: VideoItem)
    fun findByPath(path: String): VideoItem?
    fun countByPath(path: String): Int
}
