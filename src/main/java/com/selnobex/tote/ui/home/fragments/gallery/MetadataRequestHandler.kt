package com.selnobex.tote.ui.home.fragments.gallery

import app.cache.images.ImageFile
import app.data.videos.VideoItem
import app.media.songs.UsbAudioItem

/**
 * Each lookup takes a path and returns the stored record for it, or null when the database holds
 * none.
 */
interface MetadataRequestHandler {

    fun getMediaMetadata(path: String): VideoItem?

    fun getImageMetadata(path: String): ImageFile?

    fun getFileMetadata(path: String): UsbAudioItem?

}
