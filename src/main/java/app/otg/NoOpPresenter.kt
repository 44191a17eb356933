/*
 * An injectable view model for NoOpMvvmView that adds no behaviour.
 */
package app.otg

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.otg.NoOpMvvmView
import javax.inject.Inject

class NoOpPresenter @Inject
constructor() : BaseViewModel<NoOpMvvmView>() {
}
