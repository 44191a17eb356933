package app.appupdate

import android.content.Context
import app.base.BasePresenter
import app.domain.usecase.CheckAppUpdateUseCase
import app.domain.usecase.DownloadAppUpdateUseCase
import app.domain.usecase.GetAppVersionUseCase
import app.domain.usecase.InstalledFromGooglePlayUseCase
import app.ext.addDisposable
import app.ext.showUpdateDialog
import app.sync.folders.DatabaseStatus
import com.selnobex.tote.services.AppUpdateDownloadService
import com.selnobex.tote.ui.appupdate.AppUpdateView
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class AppUpdatePresenter(
    context: Context,
    private val checkAppUpdateUseCase: CheckAppUpdateUseCase,
    private val downloadAppUpdateUseCase: DownloadAppUpdateUseCase,
    private val getAppVersionUseCase: GetAppVersionUseCase,
    private val installedFromGooglePlayUseCase: InstalledFromGooglePlayUseCase,
    eventBus: EventBus,
    private val databaseStatus: DatabaseStatus
) : BasePresenter<AppUpdateView>() {

    init {
        eventBus.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppUpdateDownloadProgress(event: AppUpdateDownloadService.ProgressEvent) {
        // Positive progress without failure only switches the view to its downloading state, so
        // every progress tick lands here.
        if (event.progress > 0 && !event.isFailed) {
            view?.showDownloadingState()
        } else {
            if (event.progress == 100
                || event.progress == -1 && event.isFailed
            ) {
                checkForUpdate()
            }
        }
    }

    fun checkForUpdate() {
        // Store installs get a cancelable dialog with the local version and no in-app download;
        // other installs ask the update check for a version.
        if (installedFromGooglePlayUseCase()) {
            view?.showUpdateDialog("Version ${getAppVersionUseCase()}", false, isCancelable = true)
        } else {
            view?.showProgress(true)
            // Held in the presenter's disposables so the check can be disposed with them; the
            // progress indicator is hidden only on completion, not on error.
            disposables.addDisposable(
                checkAppUpdateUseCase()
                    .c(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.showUpdateDialog("Version ${it.version}", true, it.details)
                    }, Timber::e, { view?.showProgress(false) })
            )
        }
    }
}
