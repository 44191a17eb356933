/*
 * Passes every click on to MusicPlayerActivity's view model onClick, ignoring the view argument it
 * receives.
 */
package app.musicplayer

import android.view.View
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity

/**
 * Music Player Click Listener
 */
class MusicPlayerClickListener(private val activity : MusicPlayerActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.viewModel.onClick()
    }
}
