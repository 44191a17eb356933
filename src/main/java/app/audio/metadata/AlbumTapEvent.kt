/*
 * Wraps one Album in an immutable event value with data-class equality.
 */
package app.audio.metadata

import com.selnobex.tote.utils.musicutil.Album

data class AlbumPlayEvent(val album: Album)
