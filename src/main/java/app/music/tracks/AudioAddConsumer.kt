/*
 * Posts each loaded Audio on the fragment's event bus as a SongTapEvent, together with audioList
 * and 0.
 */
package app.music.tracks

import app.audio.metadata.SongTapEvent
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.functions.Consumer

class AudioAddConsumer(
    val holder: SongListFragment,
    val audioList: ArrayList<Audio>
) : Consumer<Audio> {
    override fun accept(audio: Audio) {
        holder.eventBus.post(SongTapEvent(audio, audioList, 0))
    }
}
