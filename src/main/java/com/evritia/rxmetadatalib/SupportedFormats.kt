package com.evritia.rxmetadatalib

import org.jaudiotagger.audio.SupportedFileFormat
import java.util.Locale

/**
 * Lists overlap ("cr2" is in four of them), so a suffix in one list may also be in others.
 */
object SupportedFormats {

    enum class MetaRetriever {
        APACHE_IMAGING,
        ANDROID_EXIF,
        DREW_RAW_CAMERA,
        NO_SUPPORT,
        FLV_METADATA_RETRIEVER,
        JAUDIO_TAGGER,
        EXOPLAYER,
        DREW_VIDEO,
        EXIV2,
        TAGLIB,
    }

    val imageFormats = arrayOf("bmp", "dcx", "gif", "icns", "ico", "jpeg", "pcx", "pnm", "psd", "rgbe", "tga", "wbmp", "xbm", "xpm")

    val rawFormats= arrayOf("dng", "cr2", "nef", "nrw", "arw", "rw2", "orf", "pef", "srw", "raf")
    val rawCameraFormats = arrayOf("arw", "crw", "cr2", "nef", "orf", "raf", "rw2", "png")

    val otherImageFormats = arrayOf("jpe", "jiff", "did", "heic", "tag", "cr2", "ithmb", "svg", "wbmp", "raw")

    val audioFormats = arrayOf("wma", "mp3", "mpc", "flac", "mp4", "asf", "aiff", "wav", "tta", "wv", "ogg", "opus")

    val metadataFormats= arrayOf("jpg", "jpeg", "exv", "cr2", "crw", "mrw", "tiff", "webp", "dng", "nef", "pef", "arw", "rw2", "sr2", "srw", "orf", "png", "pgf", "raf", "eps", "xmp", "gif", "psd", "tga", "bmp", "jp2")

    /**
     * Built once, when the object is first used, from every SupportedFileFormat entry and
     * lowercased with the default locale.
     */
    val fileSuffixes: List<String> = SupportedFileFormat.values().map {
        it.filesuffix.lowercase(Locale.getDefault())
    }

    /**
     * The reader for a file, by its extension (taken from the end of the uri when the extension is
     * empty). The lists are tried in this order, so "cr2" goes to EXIV2; "aac" and the video
     * suffixes go to EXOPLAYER, an unlisted suffix to NO_SUPPORT.
     */
    fun getMetaRetriever(uri: String, extension: String): MetaRetriever {
        val suffix = extension.ifEmpty { uri.substringAfterLast('.', "") }.lowercase(Locale.ROOT)
        return when (suffix) {
            "flv" -> MetaRetriever.FLV_METADATA_RETRIEVER
            in metadataFormats -> MetaRetriever.EXIV2
            in rawFormats, in rawCameraFormats -> MetaRetriever.DREW_RAW_CAMERA
            in imageFormats -> MetaRetriever.APACHE_IMAGING
            in otherImageFormats -> MetaRetriever.ANDROID_EXIF
            "aac", "mp4", "m4v", "mkv", "webm", "3gp", "mov", "ts" -> MetaRetriever.EXOPLAYER
            in fileSuffixes, in audioFormats -> MetaRetriever.JAUDIO_TAGGER
            else -> MetaRetriever.NO_SUPPORT
        }
    }

}
