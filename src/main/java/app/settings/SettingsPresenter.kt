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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SettingsPresenter @Inject constructor(private val context: Context,
                         private val manualsRepository: ManualsRepository,
                         private val checkAppUpdateUseCase: AppUpdateUseCase,
                         private val installedFromGooglePlayUseCase: InstallerChecker
): BaseViewModel<SettingsView>() {

    @Inject
    lateinit var fileQueue: FileOperationQueue
    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var magicCodeFeatureUnlocker: MagicCodeFeatureUnlocker

    /**
     * Asks for the latest app update; the view gets setUpdateState with the result.
     */
    fun checkForUpdate() {
        disposables?.add(checkAppUpdateUseCase.observeLatestUpdate()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UpdateCheckConsumer(this), UpdateCheckErrorConsumer(this), UpdateCompleteAction(this)))
    }

    /**
     * Fetches the user manuals list (stored for later), falling back to the stored or bundled list
     * when the fetch fails; the view gets openManual with the links for the connected drive.
     */
    fun fetchManuals() {
        val localSource = manualsRepository.manualLocalSource
        disposables?.add(manualsRepository.IManualWebSource.getUserManual()
            .map { manualsRepository.manualsMapper.fromDto(it) }
            .doOnSuccess { localSource.saveManual(it) }
            .onErrorResumeNext(localSource.loadManual())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ManualsConsumer(this), ManualsErrorConsumer(this)))
    }

    fun isInstalledFromGooglePlay() = installedFromGooglePlayUseCase.isInstalledFromGooglePlay()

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
