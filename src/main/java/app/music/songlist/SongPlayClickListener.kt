/*
 * Posts a SongTapEvent with the song, its list and its position through the FileTypeViewHolder's
 * event bus, which is read at tap time.
 */
package app.music.songlist

import android.view.View
import app.audio.metadata.SongTapEvent
import com.selnobex.tote.utils.musicutil.Audio

class SongPlayClickListener(
    val holder: FileTypeViewHolder,
    val audio: Audio,
    val list: ArrayList<Audio>,
    val position: Int
) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        holder.eventBus.post(SongTapEvent(audio, list, position))
    }
}
