/*
 * An injectable BaseViewModel for TipsActivityView that adds no behaviour of its own.
 */
package app.ui.tips

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.settings.tips.TipsActivityView
import javax.inject.Inject

class TipsPresenter @Inject constructor() :BaseViewModel<TipsActivityView>(){
}
