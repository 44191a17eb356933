package app.settings.mediasorting

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingView
import javax.inject.Inject

/**
 * Presenter for the media sorting screen.
 */
class MediaSortingPresenter @Inject constructor()
    : BaseViewModel<MediaSortingView>() {

    /**
     * The toolbar's navigation button closes the screen.
     */
    fun onSortingClicked() {
        view?.closeScreen()
    }
}
