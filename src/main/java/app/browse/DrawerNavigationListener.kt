/*
 * Handles clicks from the home screen's navigation drawer. Most handlers close the drawer and
 * store the next step as a Runnable in the activity's pendingAction, where it waits to be run
 * later. The folder, phone and home handlers run and clear that action at once when the activity
 * cannot navigate back. Navigation actions clear the view model's folder navigator, set a mode
 * value, open a new source and record a storage type in preferences. The folder, phone and home
 * handlers return early when the navigator already has their mode.
 */
package app.browse

import android.content.Intent
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.AppConstants
import com.selnobex.tote.ui.analyzespace.AnalyzeSpaceActivity
import com.selnobex.tote.ui.customView.drawer.NavigationView
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.notification.NotificationActivity
import com.selnobex.tote.ui.restore.RestoreActivity
import com.selnobex.tote.ui.settings.SettingsActivity
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.services.MetadataService
import io.reactivex.functions.Consumer
import app.ext.addDisposable
import app.ext.createFolderIfNotExist
import app.ext.ioToMainSingle
import java.util.EmptyStackException

/**
 * Implementation of the [NavigationView] functionality for when the calling activity is [HomeActivity].
 */
internal class DrawerNavigationListener(private val activity: HomeActivity) : NavigationView.NavigationItemClickedListener {

    override fun onFolderSelected(safPath: String) {
        // This is read before the drawer closes and decides at the end whether the action runs
        // immediately.
        val canNavigateBack = activity.canNavigateBack()
        activity.closeDrawer()
        if (activity.navigator.mode == 2) {
            return
        }
        // Without a persisted SD card permission for this path, an error is shown and nothing is
        // queued.
        if (!FileUtils.hasPersistedSdCardPermission(activity, safPath)) {
            activity.showSdCardPermissionError()
            return
        }
        // The queued action resets the folder stack, opens the path as a java IO source and writes
        // storage type 1. runOnUiThread runs the highlight at once when already on the UI thread
        // and posts it otherwise.
        activity.pendingAction = Runnable {
            val model = activity.viewModel
            model.folderNavigator.clear()
            val navigator = model.folderNavigator
            navigator.mode = 2
            val source: StorageSDKFileSource = StorageSDKFileSource.javaIOSource(safPath)
            navigator.open(source)

            activity.prefsUtils.setFileMusicStorageType(1)
            activity.runOnUiThread {
                activity.binding.navigationView.highlightCurrentFolder()
            }
        }
        if (!canNavigateBack) {
            // Run now and dropped, so the next close of the drawer does not run it again.
            activity.pendingAction?.run()
            activity.pendingAction = null
        }
    }

    override fun onPhoneSelected() {
        val canNavigateBack = activity.canNavigateBack()
        activity.closeDrawer()
        if (activity.navigator.mode == 3) {
            return
        }
        // The source is built up front because the folder must be created before the action may
        // run.
        val folder: StorageSDKFileSource = StorageSDKFileSource.javaIOSource(AppConstants.savedToPath)
        activity.pendingAction = Runnable {
            val model = activity.viewModel
            model.folderNavigator.clear()
            val navigator = model.folderNavigator
            navigator.mode = 3
            navigator.open(folder)
        }
        val disposables = activity.disposables
        // The pending action can run only after createFolderIfNotExist succeeds. A failure is
        // logged and not rethrown.
        val disposable = createFolderIfNotExist(folder).ioToMainSingle()
                .subscribe(Consumer<StorageSDKFileSource> {
                    // When the activity can navigate back, the action stays queued instead of
                    // running here.
                    if (!canNavigateBack) {
                        activity.pendingAction?.run()
                        activity.pendingAction = null
                    }
                }, ErrorLogConsumer)
        // Added to the activity's disposables so this subscription is disposed together with them.
        disposables.addDisposable(disposable)
    }

    override fun onVolumeSelected(volume: StorageSDKVolume) {
        activity.closeDrawer()
        // This skips only when a volume with the same name is already open in mode 1; a different
        // volume in that mode still navigates.
        if (activity.navigator.mode == 1 && activity.navigator.currentLabel == volume.name)
            return

        activity.pendingAction = Runnable {
            val model = activity.viewModel
            model.folderNavigator.clear()
            val navigator = model.folderNavigator
            navigator.mode = 1
            // The volume is addressed as // plus its name, so a volume named Music becomes
            // //Music.
            val source: StorageSDKFileSource = StorageSDKFileSource.storageSDKIOSource("//" + volume.name)
            navigator.open(source)
            activity.prefsUtils.setFileMusicStorageType(2)
            // the opened volume's media metadata (tags, durations, thumbnails) is read from its index, made with media sorting on
            if (activity.prefsUtils.isMediaAggregationAllowed()) MetadataService.start(volume.name, activity)

            activity.runOnUiThread {
                activity.binding.navigationView.highlightCurrentFolder()
            }
        }

        // The title is set immediately, before the queued action opens the volume; this handler
        // never runs the action itself.
        activity.showFolderTitle(volume.name)
    }

    override fun onSdCardSelected() {
        // The backup step is only queued here and runs when pendingAction is executed.
        activity.pendingAction = OpenBackupRunnable(activity)
        activity.closeDrawer()
    }

    override fun onSaveToStorageSelected() {
        // The RestoreActivity launch with request code 2000 is deferred into pendingAction rather
        // than started here.
        activity.pendingAction = Runnable {
            val intent = Intent(activity, RestoreActivity::class.java)
            activity.startActivityForResult(intent, 2000)
        }
        activity.closeDrawer()
    }

    override fun onBackupSelected() {
        activity.pendingAction = Runnable {
            val intent = Intent(activity, NotificationActivity::class.java)
            activity.startActivity(intent)
        }
        activity.closeDrawer()
    }

    /**
     * Unlike the other items, this starts SettingsActivity immediately with request code 100,
     * passing the connection state as an extra; nothing is queued.
     */
    override fun onRestoreSelected() {
        activity.closeDrawer()
        val intent = Intent(activity, SettingsActivity::class.java)
        intent.putExtra("INTENT_TOTE_CONNECTED", activity.isConnected)
        activity.startActivityForResult(intent, 100)
    }

    override fun onHomeSelected() {
        val canNavigateBack = activity.canNavigateBack()
        activity.closeDrawer()
        // When mode is already 0 nothing is queued; otherwise the action reopens the local root
        // and writes storage type 0.
        if (activity.navigator.mode == 0) {
            return
        }
        activity.pendingAction = Runnable {
            activity.viewModel.openLocalRoot()
            activity.prefsUtils.setFileMusicStorageType(0)
            activity.runOnUiThread {
                activity.binding.navigationView.highlightCurrentFolder()
            }
        }
        if (!canNavigateBack) {
            // Run now and dropped, so the next close of the drawer does not run it again.
            activity.pendingAction?.run()
            activity.pendingAction = null
        }
    }

    override fun onVolumeInfoClicked() {
        // Only when isOnboardingBackup is true is the analysis screen queued and the drawer
        // closed; otherwise the click does nothing and the drawer stays open.
        if (activity.prefsUtils.isOnboardingBackup()) {
            activity.pendingAction = Runnable {
                val intent = Intent(activity, AnalyzeSpaceActivity::class.java)
                activity.startActivity(intent)
            }
            activity.closeDrawer()
        }
    }

    override fun onEjectConfirmed() {
        activity.pendingAction = Runnable {
            val model = activity.viewModel
            // An empty navigator stack makes peek throw EmptyStackException, which is treated like
            // a StorageSDK source by reopening the local root. Previews are updated in every case.
            try {
                val currentSource = model.folderNavigator.peekCurrentSource()
                if (currentSource.isStorageSDK) model.openLocalRoot()
            } catch (e: EmptyStackException) {
                model.openLocalRoot()
            }
            activity.viewModel.updateDatabasePreviews()
        }
        activity.closeDrawer()
    }
}
