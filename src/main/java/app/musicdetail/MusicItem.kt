package app.musicdetail

import javax.inject.Inject
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailView

/**
 * Holds no state of its own; it ties BaseViewModel to MusicDetailView.
 */
class MusicItem @Inject constructor() : BaseViewModel<MusicDetailView>() {

    /**
     * The toolbar's navigation button closes the screen.
     */
    fun onClick() {
        view?.closeScreen()
    }
}
