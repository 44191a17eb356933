package com.selnobex.tote.ui.home.fragments.gallery

import app.media.image.ImageMetadata
import app.media.metadata.MediaMetadata
import app.media.songs.UsbAudioItem

/**
 * Each lookup takes a path and returns a non-null result, so implementations must produce a value
 * or throw.
 */
interface MetadataRequestHandler {

    fun getMediaMetadata(path: String): MediaMetadata

    fun getImageMetadata(path: String): ImageMetadata

    fun getFileMetadata(path: String): UsbAudioItem

}
