/*
 * Plays a single audio item and opens a target screen. The item becomes a one-entry queue; an
 * Audio with no storage file leaves the queue empty and shows a no-music message instead of
 * playing.
 */
package app.browse

import android.content.Intent
import app.audio.metadata.MusicActions
import app.ext.sendMusicServiceAction
import com.google.android.material.snackbar.Snackbar
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.HomeViewModel
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import io.reactivex.functions.Consumer

class PlaybackQueueConsumer<T>(private val viewModel: HomeViewModel, private val intent: Intent) : Consumer<T> {
    override fun accept(t: T) {
        // Any value that is not an AudioQueueItem fails here with ClassCastException.
        val queueItem = t as AudioQueueItem
        val queue = arrayListOf<AudioQueueItem>()
        when (t) {
            is Audio -> {
                if (t.storageFile != null) {
                    queue.add(t)
                }
            }
            else -> queue.add(queueItem)
        }
        if (queue.isEmpty()) {
            viewModel.view?.showMessage(viewModel.resources.getString(R.string.no_music), Snackbar.LENGTH_LONG)
        } else {
            // The current item is set before the queue, and history is cleared before play is
            // sent, so playback starts from this item alone.
            viewModel.audioQueueHelper.currentItem = queueItem

            viewModel.audioQueueHelper.setQueue(queue)
            viewModel.context.sendMusicServiceAction(MusicActions.ACTION_CLEAR_HISTORY)
            viewModel.context.sendMusicServiceAction(MusicActions.ACTION_PLAY_SONG)

            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity instead
            // of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            viewModel.view?.launchIntent(intent)
        }
    }

}
