/*
 * Lets the user pick a file and hands it back to the caller as the result data URI. A file on the
 * SD card path or in external storage is returned at once as a file URI. Any other file is first
 * copied through a ShareDialogUtil, and an included progress panel shows the copy; the first
 * resulting URI is returned. fileOperation holds at most one copy at a time. Device connect and
 * disconnect callbacks fill or clear the drawer's volumes and storage stats, and can send the user
 * to registration or permissions.
 */
package com.selnobex.tote.ui.documentpicker

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import app.cache.PrefsUtils
import app.databinding2.DrawerActivityBaseBinding
import app.errors.ExternalDriveManager
import app.audio.loader.VolumeRepository
import app.browse.FolderNavigator
import app.documentpicker.DocumentPickNavigationListener
import app.documentpicker.InitializedConsumer
import app.documentpicker.LayoutProgressHider
import app.documentpicker.OperationViewModel
import app.documentpicker.ReconnectErrorConsumer
import app.share.dialog.ShareDialogUtil
import app.ext.getFileUri
import app.ext.ioToMainSingle
import app.ext.setVisible

import com.google.android.material.snackbar.Snackbar
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKMainThreadRunner
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment
import com.selnobex.tote.ui.permissions.PermissionsActivity
import com.selnobex.tote.ui.registration.RegistrationActivity
import com.selnobex.tote.ui.sharedialog.ShareDialogUtilListener
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType

import io.reactivex.functions.Consumer

import java.io.File
import java.util.EmptyStackException

import javax.inject.Inject

import timber.log.Timber

/**
 * Serves three callback sources: the view model through DocumentView, file clicks from
 * FolderFragment, and copy progress from ShareDialogUtilListener.
 */
class DocumentPickActivity :
    BaseActivity<DrawerActivityBaseBinding, DocumentView, OperationViewModel>(), DocumentView,
    FolderFragment.FolderInteractionCallbacks, ShareDialogUtilListener {

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var prefs: PrefsUtils
    /**
     * Non-null from the start of a copy until back is pressed at top level or the error panel's
     * button is pressed. While it is set, another click on a non-local file only shows a snackbar.
     */
    internal var fileOperation: ShareDialogUtil? = null

    @Inject
    lateinit var storageSdkVolumeRepository: VolumeRepository

    // runs once, after the drawer has closed
    var pendingAction: Runnable? = null

    val isDrawerOpen: Boolean
        get() = binding.drawerLayout.isDrawerOpen(GravityCompat.START)

    override fun getLayoutId(): Int = R.layout.activity_document_picker
    override fun injectDependencies(activityComponent: ActivityComponent) = activityComponent.injectDocumentPick(this)

    override fun getShareContext(): Context = this

    override fun showInsufficientStorageDialog() {
        UiUtils.showActionDialogWithDefaults(
            this, resources.getString(R.string.insufficient_storage),
            message = resources.getString(R.string.not_enough_memeory),
            positiveButtonTitle = resources.getString(android.R.string.ok),
            positiveButtonColor = R.color.turtle_green,
            listener = DismissDialogListener()
        )
    }

    /**
     * Back first walks up the folder stack. Only at the top level, or with an empty stack, does it
     * dispose and detach any running copy before leaving. Home in the action bar ends up here too.
     */
    override fun onBackPressed() {
        if (!folderNavigator.isStackEmpty && !folderNavigator.isAtTopLevel) {
            folderNavigator.navigateUp()
        } else {
            fileOperation?.dispose()
            fileOperation?.setListener(null)
            fileOperation = null
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without registration, the activity shows a toast with the device name and finishes. The
        // early return skips all event bus, toolbar, fragment and subscription setup below.
        if (!prefs.isRegistered) {
            showToast(
                String.format(
                    getString(R.string.register_first_message),
                    prefs.deviceName
                ),
                Toast.LENGTH_LONG
            )
            finish()
            return
        }

        viewModel.eventBus.register(viewModel)
        viewModel.requestStoragePermission()

        binding.toolbar.setTitle(R.string.string_pick_file)
        binding.toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp)
        binding.toolbar.setTitleTextColor(Color.WHITE)

        binding.toolbar.setNavigationOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                invalidateOptionsMenu()
            }

            override fun onDrawerClosed(drawerView: View) {
                // The pending action is cleared after it runs, so a later drawer close does not
                // repeat it.
                invalidateOptionsMenu()
                pendingAction?.run()
                pendingAction = null
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerStateChanged(newState: Int) {}
        })

        // replace, unlike add, removes any fragment already in frameLayout. Only one
        // FolderFragment is present, and its arguments carry IS_DOCUMENT_PICKER set to true.
        val bundle = Bundle()
        bundle.putBoolean("IS_DOCUMENT_PICKER", true)
        val fragment = FolderFragment()
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameLayout, fragment)
        transaction.commit()

        viewModel.openLocalRoot()

        externalDriveManager.observeDeviceManagerInitialized()
            .ioToMainSingle()
            .subscribe(InitializedConsumer(this), ReconnectErrorConsumer(this))

        binding.navigationView.apply {
            itemClickedListener = DocumentPickNavigationListener(this@DocumentPickActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fileOperation?.dispose()
    }

    override fun updateProgress(freeSpace: Long, usedSpace: Long, totalSpace: Long) {
        binding.navigationView?.updateStorageStats(freeSpace, usedSpace, totalSpace)
    }

    override fun onFileItemClicked(
        clickedFile: StorageSDKFile,
        clickedFileSource: StorageSDKFileSource,
        isFolder: Boolean
    ) {
        // The path checks decide the route. Files reachable on local storage skip the copy and are
        // returned directly with a read grant.
        if (FileUtils.startsWithSdCardPath(clickedFileSource) || FileUtils.isInExternalStorage(
                clickedFileSource.path
            )
        ) {
            val uri = File(clickedFileSource.path).getFileUri(this)
            val myIntent = Intent()
            myIntent.data = uri
            myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setResult(Activity.RESULT_OK, myIntent)
            finish()
        } else {
            // Only one copy may run at a time. A second click during a copy is refused with a
            // snackbar rather than starting another ShareDialogUtil.
            if (fileOperation == null) {
                fileOperation = ShareDialogUtil()
                fileOperation!!.setListener(this)

                // The panel starts indeterminate with empty progress text, because no byte counts
                // exist until the first onShareProgress call.
                binding.includedBinding.root.setVisible(true)
                binding.includedBinding.titleText.text =
                    getString(R.string.label_prepare_file)
                binding.includedBinding.actionButton.text = getString(android.R.string.cancel)
                binding.includedBinding.progressBar.isIndeterminate = true
                binding.includedBinding.progressText.text = ""
                binding.includedBinding.actionButton.setOnTelemetryClickListener(
                    ANALYTICS_KEY_OPERATION_CANCEL,
                    LayoutProgressHider(this)
                )
                // The list holds just the clicked file. Its outcome arrives through
                // onShareProgress, onFilesShared or onShareError.
                fileOperation?.shareFiles(arrayListOf(clickedFileSource))
            } else {
                showSnackbar(R.string.music_just_copied)
            }
        }
    }

    /**
     * Only the first URI is returned, since the picker starts a copy with a single file. first()
     * throws on an empty list.
     */
    override fun onFilesShared(
        selectedFileUriList: ArrayList<Uri>,
        shareFileList: ArrayList<StorageSDKFileSource>
    ) {
        val myIntent = Intent()
        myIntent.data = selectedFileUriList.first()
        myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setResult(Activity.RESULT_OK, myIntent)
        finish()
    }

    override fun hideProgress() = Unit

    /**
     * Posted to the UI thread so the copy can report progress from any thread.
     */
    override fun onShareProgress(file: StorageSDKFile, byteCopied: Long, totalByte: Long) {
        this@DocumentPickActivity.runOnUiThread(Runnable {
            val cs: SpannableStringBuilder =
                SpannableStringBuilder()
            cs.append(getString(R.string.label_prepareing) + " ")
            val name: SpannableString =
                SpannableString(file.name)
            name.setSpan(
                ForegroundColorSpan(Color.parseColor("#6dbe49")),
                0,
                name.length,
                0
            )
            cs.append(name)
            // The percentage uses integer division, and only the text is capped at 100. For
            // example, 512 of 2048 bytes gives 512*100/2048 = 25, shown as "( 25% )". The bar
            // below receives the uncapped value.
            cs.append(" ( ${if ((byteCopied * 100 / totalByte) <= 100) (byteCopied * 100 / totalByte) else 100}% )")
            binding.includedBinding.progressBar.isIndeterminate = false
            binding.includedBinding.titleText.setText(cs, TextView.BufferType.SPANNABLE)
            binding.includedBinding.progressBar.setProgress(
                (byteCopied * 100 / totalByte).toInt(),
                true
            )
        })
    }

    fun showSnackbar(messageRes: Int) {
        Snackbar.make(binding.root, getString(messageRes), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Null or blank messages are dropped. Showing on the UI thread lets background callers use
     * this.
     */
    override fun showToast(message: String?, duration: Int) {
        if (!message.isNullOrBlank()) {
            this@DocumentPickActivity.runOnUiThread(Runnable {
                Toast.makeText(this@DocumentPickActivity, message, duration).show()
            })
        }
    }

    override fun onConnectionOpenClicked() = Unit

    /**
     * Volumes are fetched only for a registered user who has accepted the terms. The fetch runs
     * once per device in the list, and each result is handled the same way. The inner lambda's
     * list is the fetched volumes and shadows the device list. An empty result leaves the drawer
     * unchanged. Fetch errors are only logged.
     */
    override fun onDevicesConnected(list: MutableList<StorageSDKDevice>) {
        Timber.d("Getting SerialNumber called from homeActivity")
        Timber.d("Serial Number ${prefs.serialNumber}")
        if (prefs.isRegistered && prefs.isTermsAccepted()) {
            list.forEach { device ->
                storageSdkVolumeRepository.fetchVolumes()
                    .ioToMainSingle()
                    .subscribe({ list ->
                        if (list.isNotEmpty()) {
                            binding.navigationView.setMenuItemsEnabled(true)
                            viewModel.setupStorageStats(list)
                            binding.navigationView?.setVolumes(list)
                        }
                    }, Consumer<Throwable> {
                        Timber.e(it)
                    })
            }
        } else {
            // An unregistered user goes to registration. A registered user who has not accepted
            // the terms goes to permissions. Either way the picker finishes.
            if (!prefs.isRegistered) {
                startActivity(
                    Intent(
                        this,
                        RegistrationActivity::class.java
                    )
                )
            } else {
                startActivity(
                    Intent(
                        this,
                        PermissionsActivity::class.java
                    )
                )
            }
            finish()
        }
    }

    override fun onCreateFolderRequested() = Unit

    /** Storage access was granted: the folder shown is listed. */
    override fun onReload() = folderNavigator.refresh()

    override fun onDevicesDisconnected(disconnectedList: MutableList<StorageSDKDevice>) {
        // The cleanup runs through StorageSDKMainThreadRunner because it touches views and the
        // navigator.
        object : StorageSDKMainThreadRunner<Any>() {
            override fun onRun(param: Any?) {
                resetNavigationView()
                binding.navigationView.onHeaderClicked()
                viewModel.run {
                    try {
                        // Local root is opened only when the folder shown comes from the removed
                        // storage SDK source. An empty navigator stack throws EmptyStackException
                        // and also falls back to local root.
                        if (folderNavigator.peekCurrentSource().isStorageSDK) {
                            viewModel.openLocalRoot()
                        }
                    } catch (e: EmptyStackException) {
                        viewModel.openLocalRoot()
                    }
                }
                // After a disconnect, downloaded files and the session are cleared so nothing from
                // the removed device stays in use.
                FileUtils.clearDownloadedFiles(this@DocumentPickActivity)
                prefs.resetSerialAndModel()
            }
        }.run()
    }

    /**
     * Undoes what onDevicesConnected enables: the eject confirmation, enabled menu items and
     * listed volumes. It runs on the UI thread because disconnect events can call it.
     */
    public override fun resetNavigationView() {
        this@DocumentPickActivity.runOnUiThread(Runnable {
            binding.navigationView?.confirmEject(false)
            binding.navigationView.setMenuItemsEnabled(false)
            binding.navigationView.clearVolumes()
        })
    }

    /**
     * errorCode is not read. The panel stays visible until the user presses OK. That press
     * disposes and detaches the copy and hides the panel, so a new file can be picked.
     */
    override fun onShareError(errorCode: Int) {
        binding.includedBinding.titleText.text = getString(R.string.operation_cancelled)
        binding.includedBinding.actionButton.text = getString(android.R.string.ok)
        binding.includedBinding.actionButton.setOnTelemetryClickListener(
            ANALYTICS_KEY_OPERATION_CANCEL) {
            fileOperation?.dispose()
            fileOperation?.setListener(null)
            fileOperation = null
            binding.includedBinding.root.setVisible(false)
        }
    }

    override fun onShareFinished() = Unit

    override fun onOperationRequested(operationModel: OperationType) = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // result of the SD card access request
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // The cast throws if the result carries no data.
            val uri = intent?.data as Uri
            // Taking the persistable grant keeps read and write access to the chosen tree after
            // the app restarts.
            this.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            // A null path is stored as an empty string. The simulated click on the SD card entry
            // then opens the newly granted storage.
            prefs.sdCardPath = uri.path ?: ""
            binding.navigationView.sdCardStorageBinding.root.callOnClick()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only closes the insufficient storage dialog; no other action follows.
     */
    internal class DismissDialogListener : UiUtils.ConfirmDialogListener {
        override fun onConfirm(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    /**
     * Static accessors expose the activity's binding, event bus and drawer state to callers, such
     * as Java, that take the activity as a parameter.
     */
    companion object {
        private const val ANALYTICS_KEY_OPERATION_CANCEL = "document_picker_activity_operation_canceled"

        @JvmStatic
        fun getBinding(activity: DocumentPickActivity): DrawerActivityBaseBinding? {
            return activity.binding
        }

        @JvmStatic
        fun getScope(activity: DocumentPickActivity) = activity.eventBus

        @JvmStatic
        fun isDrawerOpen(activity: DocumentPickActivity): Boolean {
            return activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START)
        }
    }


}
