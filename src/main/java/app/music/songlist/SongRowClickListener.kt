/*
 * Posts a SongTapEvent with the song, list and position on the SongViewHolder's event bus, which
 * is looked up when tapped.
 */
package app.music.songlist

import android.view.View
import app.audio.metadata.SongTapEvent
import com.selnobex.tote.utils.musicutil.Audio

class SongRowClickListener(
    val holder: SongViewHolder,
    val audio: Audio,
    val list: ArrayList<Audio>,
    val position: Int
) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        holder.eventBus.post(SongTapEvent(audio, list, position))
    }
}
