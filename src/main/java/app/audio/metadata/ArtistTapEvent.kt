/*
 * Wraps one Artist in an immutable event value, exposed as data.
 */
package app.audio.metadata

import com.selnobex.tote.utils.musicutil.Artist

data class ArtistSelectedEvent(val data: Artist)
