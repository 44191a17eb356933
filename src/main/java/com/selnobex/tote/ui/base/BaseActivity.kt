/*
 * A base activity that wires dependency injection, data binding and a view model, and shows
 * app-wide dialogs for backup and storage failures. onCreate builds the activity component, lets
 * the subclass inject into it, then inflates the layout and attaches the view model, so injection
 * must finish before the view model is touched. The activity is registered on the EventBus from
 * onStart to onStop, and in that window main-thread subscribers turn backup errors into one
 * non-cancelable dialog and storage-space failures into a formatted dialog. It also reports button
 * clicks to analytics, shows the rate-app dialog and broadcasts stop requests to background
 * services.
 */
package com.selnobex.tote.ui.base

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.backup.files.BackupErrorException
import app.cache.PrefsUtils
import app.ext.formatFileSize
import app.ext.getLocalizedResources
import app.ext.getLocalizedString
import app.fileops.errors.SpaceWarningException
import app.injection.AppComponentHolder
import com.yariksoffice.lingver.Lingver
import app.operation.OperationStatus
import app.ui.openwith.RateAppDialogFragment
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.ui.backup.BackupActivity
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.OperationType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * Generic class that holds a viewmodel and data binding util.
 *
 * @param <B> the data binding util generated for the xml layout
 * @param <V> the view the viewmodel is attached to
 * @param <VM> the viewmodel instance
 */
abstract class BaseActivity<B : ViewDataBinding, V : MvvmView, VM : MvvmViewModel<V>> : AppCompatActivity(), SupportedRateAppMvvmView {

    /**
     * Set by the subclass's injectDependencies; onCreate reads it right after that call.
     */
    @Inject
    lateinit var viewModel: VM
    lateinit var binding: B
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var prefsUtils: PrefsUtils

    abstract fun getLayoutId(): Int
    abstract fun injectDependencies(activityComponent: ActivityComponent)

    /**
     * Created once in onCreate if absent and cleared in onDestroy.
     */
    private var activityComponent: ActivityComponent? = null
    /**
     * Holds the last failure dialog, so a repeated failure updates its message instead of opening
     * a second dialog.
     */
    private var backupDialog : AlertDialog?= null

    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun backupFailedDialog(sdCardEjected: BackupErrorException){

        // Code 0 picks the SD-card detection message, 1 the failure text, and any other code
        // reuses the failure title string as the message.
        val message = when (sdCardEjected.code) {
            0 ->
                this.getString(R.string.message_backup_failed_tote_failed_to_detect_sdCard)
            1 ->
                this.getString(R.string.message_backup_failed_text)
            else -> this.getString(R.string.message_backup_failed)
        }

        // Copied to a local so the null check can smart-cast the mutable property.
        val alertDialog = backupDialog
        if(alertDialog!=null && alertDialog.isShowing){
            alertDialog.setMessage(message)
            return
        }
        val title = this.getString(R.string.message_backup_failed)
        val okText = this.getString(android.R.string.ok)
        // The dialog cannot be cancelled; on confirm, only a BackupActivity finishes itself.
        backupDialog = UiUtils.showConfirmDialog(this, title, message,
            okText, R.color.colorAccent, object:UiUtils.ConfirmDialogListener{               override fun onConfirm(dialog: DialogInterface) {
                if(this@BaseActivity is BackupActivity) {
                    (this@BaseActivity as BackupActivity).finish()
                }
            }
        }, cancelable = false)

    }

    /**
     * Only a SpaceWarningException leads to a dialog; any other error is ignored here. The fixed
     * insufficient_storage_tote string is passed as the message template.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(failed: OperationStatus.ContentStatus.ContentFailed) {
        if(failed.error is SpaceWarningException){
            val titleResId = (failed.error as SpaceWarningException).titleResId
            val error = failed.error
            val errorCode = (error as SpaceWarningException).warningType
            val messageResId = (failed.error as SpaceWarningException).messageResId
            showInsufficientStorageDialog(
                R.string.insufficient_storage_tote, errorCode, messageResId,
                (failed.error as SpaceWarningException).freeSpace,
                (failed.error as SpaceWarningException).requiredSpace,
                (failed.error as SpaceWarningException).operationType,

                )
        }
    }

    /**
     * Same handling as the content-level failure, for failures reported by byte count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(failed:  OperationStatus.ContentBytesStatus.ContentBytesFailed) {
        if(failed.error is SpaceWarningException){
            val titleResId = (failed.error as SpaceWarningException).titleResId
            val error = failed.error
            val errorCode = (error as SpaceWarningException).warningType
            val messageResId = (failed.error as SpaceWarningException).messageResId
            showInsufficientStorageDialog(
                R.string.insufficient_storage_tote, errorCode, messageResId,
                (failed.error as SpaceWarningException).freeSpace,
                (failed.error as SpaceWarningException).requiredSpace,
                (failed.error as SpaceWarningException).operationType,

                )

        }
    }

    fun trackButtonClick(widgetName: String) {
        analyticsManager.postClickInformation(ButtonClickEvent(widgetName))
    }

    /**
     * The order matters: the component must exist before injection, and injection before viewModel
     * and the layout are used. The cast to V is unchecked, so subclasses must implement V.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activityComponent == null) {
            activityComponent = AppComponentHolder.accessor.createActivityComponent(this)
        }
        injectDependencies(activityComponent!!)

        binding = DataBindingUtil.setContentView(this, getLayoutId())
        viewModel.attachView(this as V)
        binding.setVariable(33, viewModel)
    }

    override fun onDestroy() {
        activityComponent = null
        viewModel.onPause()
        super.onDestroy()
    }

    /**
     * Subscriber methods receive events only between this registration and the unregister in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        eventBus.register(this)
        viewModel.onStart()
    }

    override fun onStop() {
        viewModel.onResume()
        super.onStop()
        eventBus.unregister(this)
    }

    override fun showRateAppDialog() {
        val rateAppDialogFragment = RateAppDialogFragment()
            rateAppDialogFragment.show(
                supportFragmentManager,
                "RateAppDialog"
            )
    }

    /**
     * The title argument is used as the format string for the message, while the dialog's own
     * title is always insufficient_storage. Its placeholders are filled with, in order, the device
     * name or error text, free space, operation name and required space. An errorCode of 0 or 3
     * takes the device name from prefs; any other code reads messageResId from the localized
     * resources.
     */
    fun showInsufficientStorageDialog(
        title: Int,
        errorCode: Int,
        messageResId: Int,
        freeSpace: Long,
        requiredSpace: Long,
        operationType: OperationType,

        ) {
        val deviceNameOrNotFoundErrorText = if (errorCode != 0 && errorCode != 3) {
            this.getLocalizedResources().getString(messageResId)
        } else {
            prefsUtils.deviceName
        }
        val dialogTitle = this.resources.getString(R.string.insufficient_storage)
        val dialogMessage = this.getLocalizedString(title)

        // Uses the second label of the operation type's label pair, lowercased in Lingver's
        // current locale.
        val operationName =
            OperationType.labelProvider.getLabels(operationType, this.getLocalizedResources()).second
                .lowercase(Lingver.getInstance().locale)

        val insufficientStorageMessage = String.format(
            dialogMessage,
            deviceNameOrNotFoundErrorText,
            formatFileSize(freeSpace, this.getLocalizedResources()),
            operationName,
            formatFileSize(requiredSpace, this.getLocalizedResources()))
        val okText = this.resources.getString(android.R.string.ok)

        UiUtils.showActionDialogWithDefaults(
            this,
            dialogTitle,
            positiveButtonTitle = okText,
            message = insufficientStorageMessage,
            positiveButtonColor = R.color.turtle_green,
            listener = DismissOnOkListener()
        )
    }

    /**
     * Its confirm callback only dismisses the dialog.
     */
    class DismissOnOkListener : UiUtils.ConfirmDialogListener {

        override fun onConfirm(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    /**
     * Stops background work in two ways: an EventBus event for the metadata service and three
     * local broadcasts. Only receivers registered with LocalBroadcastManager in this process for
     * these exact action strings get the broadcasts.
     */
    fun stopBackgroundServices() {
        eventBus.post(MetadataService.StopMetaServiceEvent())
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.sendBroadcast(Intent().also {
            it.action = "STOP_FOLDER_TREE_SERVICE"
        })
        localBroadcastManager.sendBroadcast(Intent().also {
            it.action = "STOP_DB_UPDATE_SERVICE"
        })
        localBroadcastManager.sendBroadcast(Intent().also {
            it.action = "stop_metadata_service"
        })
    }
}
