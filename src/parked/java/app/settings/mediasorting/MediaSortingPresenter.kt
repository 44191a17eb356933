package app.settings.mediasorting

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingView

/**
 * Presenter for the media sorting screen; adds nothing to the base class.
 */
class MediaSortingPresenter
    : BaseViewModel<MediaSortingView>()
