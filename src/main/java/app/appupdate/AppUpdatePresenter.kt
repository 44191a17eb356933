/*
 * Decides how to offer an app update and reacts to the progress of the update download. Installs
 * from Google Play get a dialog with the current version. Other installs fetch the latest update
 * and show its version and change log. Download progress arrives as bus events, which the
 * presenter receives from construction until onPause; a finished or failed download runs the
 * update check again.
 */
package app.appupdate

import android.content.Context
import app.ext.showUpdateDialog
import app.sync.folders.DatabaseStatus
import app.ui.base.BaseViewModel
import app.update.usecase.AppUpdateDownloader
import app.update.usecase.AppUpdateUseCase
import app.update.usecase.InstallerChecker
import com.selnobex.tote.services.AppUpdateDownloadService
import com.selnobex.tote.ui.appupdate.AppUpdateView
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import javax.inject.Inject

class AppUpdatePresenter @Inject constructor(
    private val context: Context,
    val checkAppUpdateUseCase: AppUpdateUseCase,
    val downloadAppUpdateUseCase: AppUpdateDownloader,
    private val installedFromGooglePlayUseCase: InstallerChecker,
    private val eventBus: EventBus,
    val databaseStatus: DatabaseStatus
) : BaseViewModel<AppUpdateView>() {

    /**
     * Registration happens at construction, so progress events reach the presenter as soon as it
     * exists, and only the unregister in onPause stops them.
     */
    init {
        eventBus.register(this)
    }

    // The screen calls this when it is destroyed, so the presenter leaves the bus with it.
    override fun onPause() {
        eventBus.unregister(this)
        super.onPause()
    }

    /**
     * MAIN delivery lets the handler call the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppUpdateDownloadProgress(event: AppUpdateDownloadService.ProgressEvent) {
        // Example: progress 40 without failure shows the downloading state. Progress -1 with
        // failure falls through to a new update check. Progress 0 without failure does nothing.
        if (event.progress > 0 && !event.isFailed) {
            view?.showDownloadingState()
        } else {
            // Because && binds tighter than ||, this reads as progress 100, or progress -1
            // together with a failure.
            if (event.progress == 100
                || event.progress == -1 && event.isFailed
            ) {
                checkForUpdate()
            }
        }
    }

    /**
     * The installed app's version name.
     */
    private fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun checkForUpdate() {
        // Google Play installs skip the latest-update query and only show the installed version,
        // with a dialog that can be cancelled.
        if (installedFromGooglePlayUseCase.isInstalledFromGooglePlay()) {
            view?.showUpdateDialog("Version ${appVersion()}", false, isCancelable = true)
        } else {
            view?.showProgress(true)
            // Held in the presenter's disposables so the check can be disposed with them; the
            // progress indicator is hidden on completion and on error.
            disposables?.add(
                checkAppUpdateUseCase.observeLatestUpdate()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.showUpdateDialog("Version ${it.versionName}", true, it.changeLog)
                    }, {
                        Timber.e(it)
                        view?.showProgress(false)
                    }, { view?.showProgress(false) })
            )
        }
    }
}
