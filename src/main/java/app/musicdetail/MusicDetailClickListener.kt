/*
 * Forwards every click to MusicDetailActivity's view model onClick, without looking at which view
 * was clicked.
 */
package app.musicdetail

import android.view.View
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailActivity

/**
 * Music Detail Click Listener
 */
class MusicDetailClickListener(private val activity : MusicDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.viewModel.onClick()
    }
}
