/*
 * Wraps one Genre in an immutable event value, exposed as data.
 */
package app.audio.metadata

import com.selnobex.tote.utils.musicutil.Genre

data class GenreTapEvent(val data: Genre)
