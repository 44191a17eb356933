/*
 * Drives a restore screen: the user picks a backup folder, and the screen mirrors any restore
 * operation held in the shared FileOperationQueue. onCreate wires the toolbar, folder list,
 * progress card and buttons, registers the activity as a queue Observer, and starts an Rx chain on
 * the io scheduler that turns the fetched volumes into a loaded configuration file, handing the
 * result or error to presenter-side consumers. Queue changes arrive through update and are applied
 * by checkRestoreOperationInQueue, which sets restoreInProgress and backupSourceName;
 * showAvailableFolders and onFolderClicked read both to choose between the Start and Cancel
 * buttons. The observer added in onCreate is removed in onDestroy.
 */
package com.selnobex.tote.ui.restore

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.RestoreActivityBinding
import app.restore.BackClickListener
import app.restore.BackupConfigToAttachedSingle
import app.restore.BackupConfigToFileSingle
import app.restore.ConfigurationFileLoader
import app.restore.EntriesLoadConsumer
import app.restore.LoadErrorConsumer
import app.restore.MultipleRestoreTapDelegate
import app.restore.NotificationClickHandler
import app.restore.OperationProgressCallbacks
import app.restore.RestoreActivityPresenter
import app.restore.RestoreButtonDelegate
import app.restore.VolumeToBackupConfigMapper
import app.restore.ViewHideAction
import app.ext.addDisposable
import app.ext.ioToMainSingle
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.AppConstants
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

/**
 * Implements java.util.Observer so the FileOperationQueue can push changes, and the adapter's
 * listener so folder taps reach onFolderClicked.
 */
class RestoreActivity : BaseActivity<RestoreActivityBinding, RestoreActivityView, RestoreActivityPresenter>(),
    RestoreActivityView, RestoreFoldersAdapter.InteractionListener, Observer {

    companion object

    /**
     * Folder currently shown as the restore target, set by showAvailableFolders and by a folder
     * tap; used as the adapter selection when no restore is queued.
     */
    var selectedFolderName: String? = null
    /**
     * Name of the first source of the last restore found in the queue; it keeps that value when a
     * later check finds no restore.
     */
    var backupSourceName: String? = null

    /**
     * Lazy, so the adapter is built on first use in onCreate; it starts empty and is filled by
     * setFoldersList.
     */
    val foldersAdapter: RestoreFoldersAdapter by lazy {
        RestoreFoldersAdapter(mutableListOf(), this)
    }

    @Inject
    lateinit var permissions: RxPermissions

    @Inject
    lateinit var fileOperationQueue: FileOperationQueue

    /**
     * The three overloads share a name, and EventBus picks one by event class; a failure or a
     * connected event always closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceEvent2.Failed) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceEvent2.DeviceConnectedEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceEvent2.ConnectingState) {
        // A connecting-state event closes the screen only when enabled is false.
        if (!deviceEvent.enabled) {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_restore
    }

    override fun injectDependencies(component: ActivityComponent) {
        component.injectRestore(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitle(binding.toolbar.context.getText(R.string.title_activity_restore))
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.setNavigationOnClickListener(BackClickListener(this))

        binding.rvAvailableFolders.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvAvailableFolders.adapter = foldersAdapter

        // Set the click listeners of the operation progress view
        binding.restoreProgressView.finishOnComplete = false
        binding.restoreProgressView.setOnTelemetryClickListener(
            "restore_activity_notification_clicked",
            NotificationClickHandler(this)
        )
        binding.restoreProgressView.callbacks = OperationProgressCallbacks(this)

        binding.buttonCancelRestore.setOnTelemetryClickListener(
            "restore_activity_cancel_clicked",
            MultipleRestoreTapDelegate(this, 1000L)
        )

        binding.buttonStartRestore.setOnTelemetryClickListener(
            "restore_activity_start_clicked",
            RestoreButtonDelegate(this, 1000L)
        )

        // Step 0 is the start state; showEmptyStateAlert moves to step 1, and both folder results
        // and errors move to step 2.
        binding.setStep(0)
        binding.setVisible(false)
        binding.rvAvailableFolders.isNestedScrollingEnabled = false

        // Registered before the load starts, so a restore already running is seen through update.
        fileOperationQueue.addObserver(this)

        // Load the backup configuration of the connected volume
        val presenter = viewModel
        // Each stage feeds the next inside one Single: volumes, then backup config, then attached
        // config, then file, then loaded configuration. ViewHideAction runs through doFinally on
        // success and on error alike.
        val configurationFile = presenter.volumeRepository.fetchVolumes()
            .subscribeOn(Schedulers.io())
            .map(VolumeToBackupConfigMapper(this))
            .flatMap(BackupConfigToAttachedSingle)
            .flatMap(BackupConfigToFileSingle)
            .flatMap(ConfigurationFileLoader(presenter))
        presenter.disposables.addDisposable(
            configurationFile.ioToMainSingle()
                .doFinally(ViewHideAction(presenter))
                .subscribe(EntriesLoadConsumer(presenter), LoadErrorConsumer(presenter))
        )
    }

    override fun onDestroy() {
        // Removed before super so the queue stops notifying a destroyed activity.
        fileOperationQueue.deleteObserver(this)
        super.onDestroy()
    }

    override fun reloadRestoreState() {
        checkRestoreOperationInQueue()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the up arrow through onBackPressed, so its return-to-device-list case also
        // applies.
        onBackPressed()
        return true
    }

    override fun showAvailableFolders(
        otherAvailableOptions: HashMap<String, String>,
        currentDevice: Pair<String, String?>,
        backupFolder: StorageSDKFileSource
    ) {
        binding.setStep(2)
        foldersAdapter.setFoldersList(otherAvailableOptions)
        // The folder list shows only when there are other options to pick from.
        binding.setVisible(otherAvailableOptions.keys.isNotEmpty())
        currentDevice.second?.let {
            binding.setEnabled(true)
            binding.setReady(true)
            binding.setSubmitting(true) // the buttons take taps
            binding.selectedFolderName.text = it
            binding.setLoading(true)
            backupSourceName?.let { backupSourceName ->
                binding.setLoading(if (binding.restoreInProgress ?: false) backupSourceName == it else true)
                if (backupSourceName != it) {
                    binding.buttonCancelRestore.visibility = View.GONE
                    binding.buttonStartRestore.visibility = View.VISIBLE
                }
            }?:binding.setLoading(false) // no restore running: Start is offered
            selectedFolderName = currentDevice.second
            binding.restoreDescription.text = getString(R.string.restore_hint_text).format(AppConstants.getDeviceName())
        }?: kotlin.run {
            binding.setEnabled(false)
            binding.setReady(false)
            binding.setLoading(true)
        }
    }

    override fun showError(errorMessage: String?) {
        // A null message falls back to the generic error, and the screen still moves to step 2
        // like a successful load.
        val message = errorMessage ?: getString(R.string.error_something_went_wrong)
        binding.setStep(2)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    }

    override fun showEmptyStateAlert(couldBeSeen: Boolean) {

        class DismissConfirmListener : UiUtils.ConfirmDialogListener {
            override fun onConfirm(dialog: DialogInterface) {
                dialog.dismiss()
            }
        }

        // The step changes even when the dialog is suppressed.
        binding.setStep(1)
        if (!couldBeSeen) {
            return
        }
        UiUtils.showConfirmDialogWithCheckBox(
            this,
            title = getString(R.string.title_backup_source),
            message = getString(R.string.message_no_backup_source).format(prefsUtils.deviceName, prefsUtils.deviceName),
            action = getString(R.string.label_got_it),
            listener = DismissConfirmListener(),
            checkBoxMessage = getString(R.string.message_dont_show_again),
            checkBoxListener = object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // The stored flag is the inverse of the box: ticking "don't show again" saves
                    // false.
                    viewModel.prefsUtils.prefs.edit()
                        .putBoolean("SHOULD_SHOW_EMPTY_STATE_ALERT_FOR_RESTORE", !isChecked)
                        .apply()
                }
            }
        )


    }


    /**
     * While a restore runs, a tap selects at once; otherwise a confirmation dialog is shown unless
     * the stored flag, true by default, has been turned off.
     */
    override fun onFolderClicked(selectedPair: Pair<String, String>) {

        fun selectFolder() {
            binding.setEnabled(true)
            // Unlike showAvailableFolders, a tapped folder leaves the screen not ready.
            binding.setReady(false)
            binding.selectedFolderName.text = selectedPair.second
            selectedFolderName = selectedPair.second
            binding.setLoading(true)
            // Cancel replaces Start only when a restore is running and the tapped folder differs
            // from the presenter's selectedDeviceName.
            if ((binding.restoreInProgress ?: false) && selectedPair.second != viewModel.selectedDeviceName) {
                binding.buttonCancelRestore.visibility = View.VISIBLE
                binding.buttonStartRestore.visibility = View.GONE
            }
            binding.restoreDescription.text = getString(R.string.restore_hint_text).format(AppConstants.getDeviceName())
        }

        fun requestConfirmation() {
            val message = getString(R.string.message_restore_confirmation_from_different_backup).format(
                selectedPair.second,
                AppConstants.getDeviceName()
            )
            UiUtils.showConfirmDialogWithDismiss(
                this@RestoreActivity,
                getString(R.string.title_backup_source),
                message,
                getString(R.string.action_yes),
                R.color.turtle_green,
                getString(R.string.action_no),
                object : UiUtils.ConfirmDialogListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        selectFolder()
                    }
                },
                null,
                DialogInterface.OnClickListener { dialog, which -> viewModel.showDevices() },
                getString(R.string.message_dont_ask_me_again),
                object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        // Inverted as well: ticking "don't ask again" stores false, so later taps
                        // skip the dialog.
                        prefsUtils.prefs.edit()
                            .putBoolean("PREFS_SHOULD_ASK_CONFIRMATION_BEFORE_RESTORE_FROM_DIFFERENT_LOCATION", !isChecked)
                            .apply()
                    }
                }
            )
        }

        if (binding.restoreInProgress?:false) {
            selectFolder()
        } else {
            if (prefsUtils.prefs.getBoolean("PREFS_SHOULD_ASK_CONFIRMATION_BEFORE_RESTORE_FROM_DIFFERENT_LOCATION", true)) {
                requestConfirmation()
            } else {
                selectFolder()
            }
        }
    }

    override fun onBackPressed() {
        try {
            // A null flag counts as false. Disabled and loading is the no-current-device state,
            // where back returns to the device list instead of closing the screen.
            if (binding.enabled?.not() ?: false
                && binding.loading ?: false) {
                viewModel.showDevices()
                return
            }
        } catch (e: Exception) {
            // A failure reading the binding is logged, and back then proceeds normally.
            Timber.e(e)
        }
        super.onBackPressed()
    }

    override fun update(o: Observable?, arg: Any?) {
        // Observable calls update on whatever thread notified it, so the view work is moved onto
        // the UI thread.
        runOnUiThread { checkRestoreOperationInQueue() }
    }

    private fun checkRestoreOperationInQueue() {
        // Search for an operation running or pending that matches the restore operation
        fileOperationQueue.run {
            // Prefers the current operation when it is a restore; otherwise takes the first
            // pending restore, or null when none is queued.
            currentOperation?.takeIf { it.operationType == OperationType.RESTORE }
                ?: pendingOperations.filter { it.operationType == OperationType.RESTORE }
                    .run {
                        if (isNotEmpty()) get(0) else null
                    }
        }
        // Let's hide or show the restore operation card
            ?.apply {
                binding.restoreInProgress = true
                binding.restoreViewContainer.visibility = View.VISIBLE
                // The first source's name, or null when there are no sources.
                backupSourceName = sources?.run {
                    firstOrNull()?.name
                }
                // equals on a nullable String treats two nulls as equal. Example: source "A" with
                // selected device "A" keeps loading true; source "A" with selected "B" offers
                // Start instead of Cancel.
                if (backupSourceName.equals(viewModel.selectedDeviceName)) {
                    binding.setLoading(true)
                } else {
                    Timber.d("RestoreActivity.checkForRestoreOperationInQueue false case ")
                    binding.setLoading(false)
                    binding.buttonCancelRestore.visibility = View.GONE
                    binding.buttonStartRestore.visibility = View.VISIBLE
                }
                // An empty name is passed when the source name is null.
                foldersAdapter.updateSelection(backupSourceName?:"",true)
                binding.restoreProgressView.bindOperation(this)

                // Set again after bindOperation, so the progress view does not finish the activity
                // when the operation completes.
                binding.restoreProgressView.finishOnComplete = false
            }

        // If no restore operation was found, show the card only while the progress view still holds an operation
            ?: kotlin.run {
                // The card stays visible while the progress view still holds a previously bound
                // operation.
                binding.restoreViewContainer.visibility =
                    if (binding.restoreProgressView.operation != null) View.VISIBLE else View.GONE
                binding.restoreInProgress = false
                binding.setLoading(false)
                foldersAdapter.updateSelection(selectedFolderName?:"",false)
            }

    }

}
