/*
 * Shows the app version screen. It asks the presenter to check for updates and then renders what
 * the presenter reports through the view methods below. The update button's touch and click
 * listeners share one holder for the press point. A click starts a download only when the database
 * status is ready and the presenter knows a latest update. While progress is shown, the progress
 * bar replaces the title and subtitle.
 */
package com.selnobex.tote.ui.appupdate

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import app.ext.setVisible
import app.databinding2.UpdateDialogBase
import app.appupdate.AppUpdatePresenter
import app.cache.AppContextStore
import app.appupdate.PointClickListener
import app.appupdate.PointTouchListener
import app.appupdate.TouchPoint
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import javax.inject.Inject
import kotlin.jvm.internal.Ref

class AppUpdateActivity : BaseActivity<UpdateDialogBase, AppUpdateView, AppUpdatePresenter>(), AppUpdateView {

    @Inject
    lateinit var networkUtils: AppContextStore

    override fun getLayoutId(): Int {
        return R.layout.acitivity_app_update
    }

    override fun injectDependencies(component: ActivityComponent) {
        component.injectAppUpdate(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.label_app_version)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitleTextColor(Color.WHITE)

        // Runs each time the activity is post-created, so recreating the activity repeats the
        // update check.
        viewModel.checkForUpdate()

        // The touch listener records where the button was pressed, the click listener passes that point on
        val lastPressPoint = Ref.ObjectRef<TouchPoint?>()
        // Both listeners receive this same holder, which starts with no point.
        lastPressPoint.element = null

        val btnRect = IntArray(2)
        val clickListener: (TouchPoint?) -> Unit = {
            trackButtonClick("app_update_activity_update_button_clicked")
            if (!viewModel.databaseStatus.isReady()) {
                // While the database is not ready, the click is still tracked, but only a toast is
                // shown and no download starts.
                viewModel.view?.showToast(R.string.message_wait_for_db_process_to_complete)
            } else {
                // If no latest update is known, the click does nothing beyond tracking.
                viewModel.checkAppUpdateUseCase.latestUpdate?.let {
                    viewModel.downloadAppUpdateUseCase.startDownload(it)
                }
            }
        }

        binding.actionButton.setOnTouchListener(PointTouchListener(btnRect, lastPressPoint))
        binding.actionButton.setOnClickListener(PointClickListener(lastPressPoint, clickListener))
    }


    override fun showUpdateInfo(versionInfo: String, updateAvailable: Boolean, whatsNew: String, isUpdateAvailable: Boolean) {
        binding.actionButton.setVisible(updateAvailable)
        showProgress(false)
        // This runs after showProgress(false) has just made the subtitle visible, so an empty
        // whatsNew hides it again unless no update is offered.
        binding.subtitleView.setVisible(whatsNew.isNotEmpty())
        binding.subtitleView.text = whatsNew
        if (!updateAvailable) {
            binding.subtitleView.setVisible(true)
            // Connectivity is checked first. Offline shows the no-internet text whatever
            // isUpdateAvailable says. Online with it false shows the up-to-date text, and online
            // with it true leaves the subtitle blank.
            if (!networkUtils.isNetworkAvailable()) {
                binding.subtitleView.text = getString(R.string.label_update_app_no_internet)
            } else if (!isUpdateAvailable) {
                binding.subtitleView.text = getString(R.string.label_you_are_uptodate)
            } else {
                binding.subtitleView.text = ""
            }
        }
        // When no update is offered, the installed version label is shown instead of versionInfo.
        binding.titleView.text = if (!updateAvailable) getString(R.string.label_version) + " " + packageManager.getPackageInfo(packageName, 0).versionName else versionInfo
    }

    override fun showDownloadingState() {
        // The progress bar hides the title and subtitle, while the button stays visible and is
        // relabelled as downloading.
        showProgress(true)
        binding.actionButton.setVisible(true)
        binding.actionButton.text = getString(R.string.label_downloading_update)
    }

    override fun showProgress(show: Boolean) {
        binding.subtitleView.setVisible(!show)
        binding.titleView.setVisible(!show)
        binding.progressBar.setVisible(show)
    }

    override fun showToast(messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
    }
}
