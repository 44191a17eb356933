/*
 * Sends an overflow-button tap to the listener with this song and the clicked view, asserting that
 * the view is non-null.
 */
package app.music.songlist

import android.view.View
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.SongAdapter
import com.selnobex.tote.utils.musicutil.Audio

class SongOverflowClickListener(
    val listener: SongAdapter.BottomSheetClcikListener,
    val audio: Audio
) : View.OnClickListener {
    override fun onClick(it: View?) {
        listener.onOptionsClick(audio, it!!)
    }
}
