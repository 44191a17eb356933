/*
 * Takes the app-update result on the home screen only to end its loading state.
 */
package app.browse

import app.update.repository.model.AppUpdateInfo
import com.selnobex.tote.ui.home.HomeViewModel
import io.reactivex.functions.Consumer

class HomeHideProgressConsumer(private val viewModel: HomeViewModel) : Consumer<AppUpdateInfo> {

    override fun accept(appUpdateInfo: AppUpdateInfo) {
        // Only hides progress; the update info is unused. A null view skips the call.
        viewModel.view?.hideProgress()
    }

}
