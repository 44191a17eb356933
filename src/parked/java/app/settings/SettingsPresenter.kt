package app.settings

import android.content.Context
import app.cache.PrefsUtils
import app.databinding.MagicCodeFeatureUnlocker
import app.manuals.repo.ManualsRepository
import app.ui.base.BaseViewModel
import app.update.usecase.AppUpdateUseCase
import app.update.usecase.InstallerChecker
import com.selnobex.tote.ui.settings.SettingsView
import com.selnobex.tote.utils.file.FileOperationQueue
import javax.inject.Inject

class SettingsPresenter (private val context: Context,
                         private val manualsRepository: ManualsRepository,
                         private val checkAppUpdateUseCase: AppUpdateUseCase,
                         private val installedFromGooglePlayUseCase: InstallerChecker
): BaseViewModel<SettingsView>() {

    @Inject
    lateinit var fileQueue: FileOperationQueue
    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var config: MagicCodeFeatureUnlocker

    companion object {
        /**
         * These values are passed to setUpdateState by the update-check callbacks.
         */
        const val UPDATE_STATE_COMPLETED_SUCCESS = 1
        const val UPDATE_STATE_COMPLETED_ERROR = 2

        // links opened when no matching manual can be found
        const val DEFAULT_QUICK_START_URL = "https://docs.example/manuals/onetouch-ssd/"
        /**
         * This is the app-manual argument that goes with the quick-start link in openManual.
         */
        const val DEFAULT_APP_MANUAL_URL = "https://docs.example/support/software/mobile-touch/#getting_started"
    }

}
