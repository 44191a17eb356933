/*
 * Turns string metadata maps into model objects by scanning every entry and matching keys. When
 * several keys match one field, the last one met in HashMap iteration order wins. Numeric values
 * go through toInt or toLong, which throw NumberFormatException on non-numeric text.
 */
package app.cache

import app.ext.isAlbumArtTag
import app.ext.isAlbumNameTag
import app.ext.isArtistNameTag
import app.ext.isDurationTag
import app.ext.isGenreTag
import app.ext.isTitleTag
import storage.model.AudioTagInfo
import storage.model.UsbTypeInfo
import storage.model.UsbTypeLimits
import java.util.Locale

object MetadataParser
{
    fun parseMediaInfo(metadata: HashMap<String, String>): AudioTagInfo
    {
        val audioTagInfo =
            AudioTagInfo()
        // The checks are independent ifs, so one key can fill several fields. The duration value
        // is multiplied by 1000, so "245" becomes 245000.
        for ((key, value1) in metadata) {
            if (key.isDurationTag()) {
                audioTagInfo.duration = value1.toLong() * 1000
            }
            if (key.isAlbumNameTag()) {
                audioTagInfo.album = value1
            }
            if (key.isArtistNameTag()) {
                audioTagInfo.artist = value1
            }
            if (key.isGenreTag()) {
                audioTagInfo.genre = value1
            }
            if (key.isTitleTag()) {
                audioTagInfo.title = value1
            }
            if (key.isAlbumArtTag()) {
                audioTagInfo.albumArt = value1
            }
        }
        return audioTagInfo
    }

    fun parseResolution(metadata: HashMap<String, String>): UsbTypeInfo
    {
        val UsbResolution = UsbTypeInfo()
        for ((key, value1) in metadata) {
            // Keys are trimmed and lowercased, so " Height " matches; height fills typeFlags and
            // width fills typeCode.
            if (key.trim().lowercase(Locale.getDefault()) == "height") {
                UsbResolution.typeFlags = value1.toInt()
            }

            if (key.trim().lowercase(Locale.getDefault()) == "width") {
                UsbResolution.typeCode = value1.toInt()
            }
        }
        return UsbResolution
    }

    fun parseDuration(metadata: HashMap<String, String>): UsbTypeLimits
    {
        val UsbDuration = UsbTypeLimits()
        for ((key, value) in metadata) {
            // Any key containing duration matches, and the value is stored unscaled, unlike in
            // parseMediaInfo.
            if (key.trim().lowercase(Locale.getDefault()).contains("duration")){
                UsbDuration.sizeLimit = value.toLong()
            }
        }
        return UsbDuration
    }

}
