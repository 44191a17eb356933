/*
 * Event carrying the current audio item, which may be null.
 */
package app.audio.metadata

import com.selnobex.tote.utils.musicutil.Audio

data class CurrentSongEvent(val audio: Audio?)
