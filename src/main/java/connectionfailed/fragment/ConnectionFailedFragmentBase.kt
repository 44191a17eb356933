/*
 * Injectable view model for the connection-failed page that adds nothing to BaseViewModel.
 */
package connectionfailed.fragment

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.connectfailed.fragment.ConnectionFailedFragmentView
import javax.inject.Inject

class ConnectionFailedFragmentBase @Inject
constructor() : BaseViewModel<ConnectionFailedFragmentView>()
