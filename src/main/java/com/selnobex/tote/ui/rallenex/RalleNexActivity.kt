/*
 * Shows the storage volumes in a vertical list and lets the user rename one through an input
 * dialog. onPostCreate sets up the toolbar and the list, then asks the view model to load volumes.
 * The RalleNexView methods below update the screen. A row tap reaches onRalleNexClicked through
 * the adapter. Confirming the dialog starts an Rx chain whose subscription is kept in
 * pendingDisposable, and that field, together with the database update queue, blocks a second
 * rename while one is busy. Device connect, disconnect and failure events from the event bus all
 * close the screen.
 */
package com.selnobex.tote.ui.rallenex

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.ioToMainSingle
import app.cache.storage.DbUpdateOperationQueue
import app.databinding2.RalleNexBinding
import app.audio.loader.VolumeRenameMapper
import app.audio.loader.RalleNexOnSubscribe
import app.audio.loader.VolumeNameUpdater
import app.sync.folders.DatabaseStatus
import app.browse.FolderNavigator
import app.rallenex.HideProgressAction
import app.rallenex.RalleNexPresenter
import app.rallenex.ShowProgressConsumer
import app.rallenex.SpacingItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.analytics.telemetry.events.LynxActivityEvent
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.UiUtils
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import unnamed.AddAllMapper

class RalleNexActivity : BaseActivity<RalleNexBinding, RalleNexView, RalleNexPresenter>(), RalleNexView,
    RenameVolumenRVAdapter.RalleNexListener {

    /**
     * Built when the activity is constructed, with this activity as its listener, so row taps
     * arrive in onRalleNexClicked; showVolumes refills its volumes list.
     */
    val adapter = RenameVolumenRVAdapter(this)

    @Inject
    lateinit var activityComponent: FolderNavigator

    /**
     * Subscription of the most recent confirmed rename, or null before the first one;
     * onRalleNexClicked reads it to tell whether a rename is still running.
     */
    var pendingDisposable: Disposable? = null


    @Inject
    lateinit var volumeRepositoryFactory: DatabaseStatus
    @Inject
    lateinit var dbUpdateOperationQueue: DbUpdateOperationQueue
    val separators = arrayOf('/')

    override fun getLayoutId(): Int {
        return R.layout.activity_rename_volume
    }

    override fun injectDependencies(component: ActivityComponent) {
        component.injectRalleNex(this)
    }

    /**
     * The list is cleared and refilled in place because the adapter reads adapter.volumes
     * directly; notifyDataSetChanged then redraws every row, and an empty input leaves the list
     * empty.
     */
    override fun showVolumes(volumeList: List<StorageSDKVolume>) {
        adapter.volumes.apply {
            clear()
            addAll(volumeList)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.label_rename)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

        binding.toolbar.setTitleTextColor(Color.WHITE)

        // The adapter and layout manager are attached before loadVolumes runs at the end, so a
        // result arriving through showVolumes has a list to draw into.
        val rvVolumeList = binding.volumesList
        rvVolumeList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        rvVolumeList.adapter = adapter

        // The 4dp dimension is converted to whole pixels for the current screen density before it
        // is used as the gap between rows.
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.size_4dp)
        rvVolumeList.addItemDecoration(SpacingItemDecoration(spacingInPixels))

        viewModel.loadVolumes()
    }

    override fun showError(error: String) {
        Snackbar.make(binding.root, error, Snackbar.LENGTH_LONG).show()
    }


    /**
     * A null or blank message shows nothing.
     */
    override fun showToast(message: String?) {
        message?.let {
            if (message.isNotBlank())
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }

    }

    override fun setProgressVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
        binding.progressView.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun closeScreen() {
        // The isFinishing check keeps finish from running a second time when the screen is already
        // closing.
        if (!isFinishing)
            finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRalleNexClicked(volume: StorageSDKVolume) {

        // A rename is still running and database updates are queued: the volume is busy
        if (pendingDisposable?.isDisposed == false && dbUpdateOperationQueue.hasPendingOperations()) {

            // Both conditions must hold to block: with no rename yet, pendingDisposable is null,
            // null == false is false, and the dialog opens even if the queue has work.
            UiUtils.showActionDialogWithDefaults(this, getString(R.string.title_db_operation_pending),
                message = getString(R.string.message_volume_is_in_use_try_after_some_time),
                positiveButtonTitle = getString(android.R.string.ok))
            return
        }

        trackButtonClick("rename_volume_activity_rename_clicked")

        // The dialog opens with the volume's current name filled in, and the Int from findLimits
        // is passed as its last argument.
        UiUtils.showInputDialog(this, getString(R.string.label_rename_voulme), getString(R.string.label_rename_voulme_name),
                volume.name, getString(R.string.label_rename_caps),
                listener = object : UiUtils.InputDialogListener {
                    override fun onInputConfirmed(dialog: DialogInterface, input: String, inputLayout: View?) {
                        trackButtonClick("rename_volume_activity_dialog_rename_clicked")
                        analyticsManager.postLynxActivityEvent(LynxActivityEvent("Rename Device"))

                        // The comparison ignores case, so renaming "Music" to "music" counts as
                        // the same name and ends in the same-name error instead of a rename.
                        val formInputSingle = if (!volume.name.equals(input, true)) {
                            val volumeRepository = viewModel.volumeRepository
                            val oldName = volume.name
                            // Both lists are created fresh for each confirmation and filled by the
                            // AddAllMapper steps as side effects; the filter below reads them
                            // after both fetches have run.
                            val volumesBeforeRename = ArrayList<StorageSDKVolume>()
                            val volumesAfterRename = ArrayList<StorageSDKVolume>()
                            // Rename the volume, reload the volume list and compare it with the one before renaming
                            val renameSingle = volumeRepository.fetchVolumes()
                                .map(AddAllMapper<Any, Any>(0, volumesBeforeRename))
                                .flatMap { Single.create(RalleNexOnSubscribe(VolumeRenameMapper(oldName), input)) }
                                .flatMap { volumeRepository.fetchVolumes() }
                                .map(AddAllMapper<Any, Any>(1, volumesAfterRename))
                                // The volumes that were not there before the rename
                                .map { volumesAfterRename.filterNot { after -> volumesBeforeRename.any { it.name == after.name } } }
                                .map(VolumeNameUpdater(volumeRepository, oldName, volumesAfterRename))
                            // The rename chain is moved to the IO and main threads, and its result
                            // is then mapped by app.rallenex.VolumeNameUpdater, which is a
                            // different class from the VolumeNameUpdater imported above.
                            renameSingle.ioToMainSingle().map(app.rallenex.VolumeNameUpdater(viewModel, volume, input))
                        } else {
                            // With the same name, the error skips every success step and goes
                            // straight to the error consumer while the dialog is still open, so
                            // the message is set on the input field.
                            Single.error<Any>(IllegalStateException(viewModel.context.getString(R.string.message_error_same_volume_name)))
                        }

                        // Set to true just before the dialog is dismissed; the error consumer
                        // reads it to choose between an error on the input field and a toast.
                        var dialogDismissed = false
                        // Steps run in this order: the first stage succeeds, then the dialog
                        // closes, then renameToNewName runs with progress shown from subscription
                        // until it finishes either way. An error from either stage reaches the one
                        // error consumer below.
                        pendingDisposable = formInputSingle.ioToMainSingle()
                            .doOnSuccess(Consumer { dialogDismissed = true; dialog.dismiss() })
                            .flatMap(Function {
                                viewModel.renameToNewName(volume, input).ioToMainSingle()
                                    .doOnSubscribe(ShowProgressConsumer(this@RalleNexActivity))
                                    .doFinally(HideProgressAction(this@RalleNexActivity))
                            })
                            .subscribe(Consumer {
                                // On success the metadata service is told to stop and RESULT_OK is
                                // set for the caller, but the screen itself stays open.
                                eventBus.post(MetadataService.StopMetaServiceEvent())
                                setResult(Activity.RESULT_OK)
                            }, Consumer { t ->
                                trackButtonClick("rename_volume_activity_dialog_cancel_clicked")
                                Timber.e(t)
                                // If inputLayout is null or not a TextInputLayout, the cast
                                // throws, and the message falls back to a toast. A blank message
                                // shows nothing. Once the dialog is dismissed, a toast is shown.
                                try {
                                    // An error from renameToNewName comes after the dialog was
                                    // dismissed and becomes a toast, while an error from the first
                                    // stage is set on the still-open input field.
                                    if (dialogDismissed) showToast(t.message)
                                    else (inputLayout as TextInputLayout).error = t.message

                                } catch (e: Exception) {
                                    if (!t.message.isNullOrBlank())
                                        Toast.makeText(this@RalleNexActivity, t.message!!, Toast.LENGTH_SHORT).show()
                                }
                            })
                    }

                    // Left empty: the text is not checked while the user types.
                    override fun onInputChanged(inputText: String) {

                    }
                }, findLimits(volume))
    }

    private fun findLimits(volume: StorageSDKVolume): Int {
        val volumeRepository = viewModel.volumeRepository
        // Looked up by the volume's type in filesystemPriorities; a type with no entry there falls
        // back to defaultLimit.
        return volumeRepository.filesystemPriorities[volume.type] ?: volumeRepository.defaultLimit
    }


    /**
     * EventBus picks among these three overloads by parameter type and calls them on the main
     * thread; disconnection, failure and connection all end the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingDeviceDisconnectionEvents(evet: BaseApplication.DeviceEvent2.DeviceDisconnectedEvent) {
        finish()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingDeviceDisconnectionEvents(evet: BaseApplication.DeviceEvent2.Failed) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingDeviceDisconnectionEvents(evet: BaseApplication.DeviceEvent2.DeviceConnectedEvent) {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow just finishes this activity; every other menu item goes to
            // the base class.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
