/*
 * Consumer that turns any playback error into a long snackbar message.
 */
package app.browse

import com.google.android.material.snackbar.Snackbar
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.HomeViewModel
import io.reactivex.functions.Consumer

class PlaybackErrorConsumer<T>(private val viewModel: HomeViewModel) : Consumer<T> {
    override fun accept(e: T) {
        // The error value itself is ignored; nothing appears while the view is null.
        viewModel.view?.showMessage(viewModel.resources.getString(R.string.message_failed_tp_play_music), Snackbar.LENGTH_LONG);
    }

}
