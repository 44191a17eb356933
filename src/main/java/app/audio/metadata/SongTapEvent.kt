/*
 * Event carrying a tapped audio item, an audio list and a position.
 */
package app.audio.metadata

import com.selnobex.tote.utils.musicutil.Audio

data class SongTapEvent(val audio: Audio, val audioList: List<Audio>, val position: Int)
