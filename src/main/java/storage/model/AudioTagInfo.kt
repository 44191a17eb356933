/*
 * A plain mutable holder for the UsbTypeMetadata interface whose fields all start empty or at
 * zero, so a tag that is never read stays blank rather than null.
 */
package storage.model

import com.selnobex.tote.dbinterface.UsbTypeMetadata

/**
 * Tags of an audio file as read from it, empty until assigned. duration is in milliseconds;
 * albumArt is the path of the cover picture read from the file, totePath where that picture is
 * kept in the volume's working folder.
 */
class AudioTagInfo(): UsbTypeMetadata {
    var title = ""
    var album = ""
    var artist = ""
    var albumArtist = ""
    var genre = ""
    var duration = 0L
    var year = ""
    var albumArt = ""
    var totePath = ""
}
