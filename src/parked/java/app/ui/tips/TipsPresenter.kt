package app.ui.tips

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.settings.tips.TipsActivityView

/**
 * Presenter for TipsActivityView that adds nothing to BaseViewModel.
 */
class TipsPresenter :BaseViewModel<TipsActivityView>(){
}
