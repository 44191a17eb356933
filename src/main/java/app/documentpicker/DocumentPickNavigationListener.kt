/*
 * Handles taps on the navigation drawer of DocumentPickActivity by changing what the activity's
 * folder navigator shows. The home, folder, volume and phone handlers each read whether the drawer
 * is open and close the drawers. They return early when the navigator already shows the chosen
 * target; otherwise they store the navigation in activity.pendingAction. That action runs at once
 * and is cleared only if the drawer was closed; otherwise it stays pending in the activity.
 * Confirming an eject falls back to the local root.
 */
package app.documentpicker

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.pearl.R
import com.selnobex.tote.ui.customView.drawer.NavigationView
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileUtils
import app.ext.getFileSourceInfo
import java.util.EmptyStackException

class DocumentPickNavigationListener(private val activity: DocumentPickActivity) : NavigationView.NavigationItemClickedListener {

    override fun onHomeSelected() {
        // Read before closeDrawers so it records the drawer state at the moment of the tap; it
        // decides below whether the action runs now or stays pending.
        val drawerOpen = activity.isDrawerOpen
        activity.binding.drawerLayout?.closeDrawers()
        // The drawer is still closed even when the handler returns here because the navigator mode
        // is 0.
        if (activity.folderNavigator.mode == 0) {
            return
        }
        // Assigning replaces any earlier pending action, so only the latest selection is kept.
        activity.pendingAction = Runnable {
            activity.viewModel.openLocalRoot()
        }
        if (!drawerOpen) {
            // execute promptly if drawer wasn't open
            activity.pendingAction?.run()
            activity.pendingAction = null
        }
    }

    override fun onFolderSelected(path: String) {
        val drawerOpen = activity.isDrawerOpen
        activity.binding.drawerLayout?.closeDrawers()

        if (activity.folderNavigator.mode == 2) {
            return
        }
        // Without a persisted permission for the path, SdcardAccessDialogListener asks the user
        // for tree access, and no navigation is scheduled, so pendingAction is left as it was.
        if (!FileUtils.hasPersistedSdCardPermission(activity, path)) {
            UiUtils.showConfirmDialogWithCheckBox(activity, activity.getString(R.string.title_saf_access), activity.getString(R.string.string_saf_message),
                    activity.getString(R.string.action_next), R.color.turtle_green,
                    activity.getString(android.R.string.cancel),
                    SdcardAccessDialogListener(activity))
        } else {
            activity.pendingAction = Runnable {
                // Clearing before open leaves the chosen folder as the only entry, rather than
                // putting it on top of earlier entries.
                activity.viewModel.folderNavigator.clear()
                activity.viewModel.folderNavigator.open(StorageSDKFileSource.javaIOSource(path))

            }
            if (!drawerOpen) {
                // execute promptly if drawer wasn't open
                activity.pendingAction?.run()
                activity.pendingAction = null
            }
        }
    }

    override fun onVolumeSelected(volume: StorageSDKVolume) {
        val drawerOpen = activity.isDrawerOpen
        activity.binding.drawerLayout?.closeDrawers()

        // The handler skips only when both conditions hold: mode is 1 and the current label equals
        // this volume's name. Another volume, or mode 1 with a different label, still navigates.
        if (activity.folderNavigator.mode == 1 && activity.folderNavigator.currentLabel == volume.name) {
            return
        }
        activity.pendingAction = Runnable {
            activity.folderNavigator.clear()
            // The source path is "//" followed by the volume name, so a volume named DRIVE gives
            // "//DRIVE".
            activity.folderNavigator.open(StorageSDKFileSource.storageSDKIOSource("//" + volume.name))
        }
        if (!drawerOpen) {
            // execute promptly if drawer wasn't open
            activity.pendingAction?.run()
            activity.pendingAction = null
        }
    }

    override fun onPhoneSelected() {
        val drawerOpen = activity.isDrawerOpen
        activity.binding.drawerLayout?.closeDrawers()
        if (activity.folderNavigator.mode == 3) {
            return
        }
        // The source is built once, outside the action, so the action opens the same object whose
        // info is loaded below.
        val phoneSource = StorageSDKFileSource.javaIOSource(FileUtils.getSavedToDir().path)
        activity.pendingAction = Runnable {
            val viewModel = activity.viewModel
            val source = phoneSource
            viewModel.folderNavigator.clear()
            viewModel.folderNavigator.open(source)
        }
        // Navigation waits until the source info has loaded; errors are logged, not rethrown.
        phoneSource.getFileSourceInfo().subscribe({
            // drawerOpen was captured when the item was tapped; if the drawer was open, the action
            // stays stored in pendingAction after loading.
            if (!drawerOpen) {
                // execute promptly if drawer wasn't open
                activity.pendingAction?.run()
                activity.pendingAction = null
            }

        }, ErrorLogConsumer.instance)

    }

    override fun onSaveToStorageSelected() {

    }

    override fun onEjectConfirmed() {
        val viewModel = activity.viewModel
        try {
            // An empty navigator stack throws EmptyStackException, which also falls back to the
            // local root. A current source that is not storage SDK is left as it is.
            val source = viewModel.folderNavigator.peekCurrentSource()
            if (source.isStorageSDK()) {
                viewModel.openLocalRoot()
            }
        } catch (e: EmptyStackException) {
            viewModel.openLocalRoot()
        }
        // The drawers are closed after the navigator is updated, whichever branch ran.
        activity.binding.drawerLayout?.closeDrawers()
    }

    override fun onVolumeInfoClicked() {
    }

    override fun onSdCardSelected() {
    }

    override fun onBackupSelected() {
    }

    override fun onRestoreSelected() {
    }
}
