/*
 * Consumer that ignores the Long it receives and, only when its fixed audio list is non-empty,
 * shows that list in the view model's view.
 */
package app.music.browser

import com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowserView
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.functions.Consumer

class ListDeliveryConsumer(private val viewModel: MusicBrowserViewModel, private val audios: List<Audio>): Consumer<Long> {

    override fun accept(it: Long) {
        if (audios.isEmpty().not()) {
            (viewModel.view as FragmentMusicBrowserView?)?.showAudios(audios)
        }
    }
}
