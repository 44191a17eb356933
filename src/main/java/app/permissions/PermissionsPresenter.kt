/*
 * A view model for PermissionsView whose only addition is a PrefsUtils injected into a field after
 * construction.
 */
package app.permissions

import app.cache.PrefsUtils
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.permissions.PermissionsView
import javax.inject.Inject

class PermissionsPresenter @Inject
constructor() : BaseViewModel<PermissionsView>() {

    @Inject
    lateinit var prefUtils: PrefsUtils
}
