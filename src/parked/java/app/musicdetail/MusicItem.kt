package app.musicdetail

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailView

/**
 * Holds no state of its own; it only ties BaseViewModel to MusicDetailView.
 */
class MusicItem : BaseViewModel<MusicDetailView>() {
}
