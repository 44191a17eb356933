/*
 * Injectable view model over MvvmView that adds nothing to BaseViewModel.
 */
package app.settings.base

import javax.inject.Inject
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.base.MvvmView

class SettingsBaseViewModel @Inject constructor() : BaseViewModel<MvvmView>()
