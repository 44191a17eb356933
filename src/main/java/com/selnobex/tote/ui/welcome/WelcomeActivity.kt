/*
 * Runs the welcome screen shown while no drive is ready, and moves the user on to Home,
 * registration or the permissions screen. onCreate and onNewIntent ask externalDriveManager
 * whether the device manager is ready, and the answer switches the UI between the connecting,
 * welcome-image and connection-failed states. While the activity is resumed, a two-second poll of
 * USB devices shows a compatibility dialog when a connected device is unsupported; onPause clears
 * that poll. Navigation waits for storage permission, and atomic flags let each permission request
 * and each screen launch happen at most once per instance. Firmware update events from EventBus
 * rewrite the title.
 */
package com.selnobex.tote.ui.welcome

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.cache.PrefsUtils
import app.events.FirmwareUpdateMessageEvent
import app.databinding2.ActionPanelBinding
import app.errors.ConnectionDiffMapper
import app.errors.DeviceListConsumer
import app.errors.ErrorConsumer
import app.errors.ExternalDriveManager
import app.errors.UsbDevicesMapper
import app.ext.addDisposable
import app.ext.ioToMainSingle
import app.ui.welcome.ConfirmDialogHandler
import app.ui.welcome.DialogDismissHandler
import app.ui.welcome.ItemViewModel
import com.bumptech.glide.Glide
import com.selnobex.pearl.R
import com.selnobex.tote.AppConstants
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.connectfailed.ConnectionFailedActivity
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.permissionDenial.PermissionDenialActivity
import com.selnobex.tote.ui.permissions.PermissionsActivity
import com.selnobex.tote.ui.registration.RegistrationActivity
import com.selnobex.tote.utils.UiUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class WelcomeActivity :
    BaseActivity<ActionPanelBinding, WelcomeView, ItemViewModel>(), WelcomeView {

    /**
     * lateinit, so reading it before injectDependencies has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var prefs: PrefsUtils

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    override fun getLayoutId(): Int = R.layout.activity_welcome

    /**
     * Set to true by showConnecting and to false by showConnectionFailed, then passed as
     * showProgress when the browse button opens Home.
     */
    private var connecting: Boolean = false

    /**
     * Holds the arguments of a requestHomeWithPermission call while request 1000 is unanswered.
     * onRequestPermissionsResult resets this and pendingShowProgress to null whatever the request
     * code.
     */
    private var pendingLoadSource: Int? = null
    private var pendingShowProgress: Boolean? = null
    /**
     * clear() rather than dispose() in onPause leaves this container usable, so onResume can add a
     * new poll to it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Shared by both request paths and never reset, so the system permission prompt is asked for
     * at most once per activity instance.
     */
    private val permissionRequested = AtomicBoolean(false)
    /**
     * registrationStarted and homeStarted make openNextScreen and openHome launch their screen
     * only on the first call.
     */
    private var registrationStarted = AtomicBoolean(false)
    private val homeStarted = AtomicBoolean(false)

    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.injectWelcome(this)
    }

    /**
     * A back press is ignored: this screen is left by connecting a drive or browsing the phone.
     * super is never called.
     */
    override fun onBackPressed() {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.separator.visibility = View.INVISIBLE
        // The drive icon is loaded through Glide with the memory cache skipped.
        binding.iconView.let {
            Glide.with(it.context).asDrawable().skipMemoryCache(true)
                .load(ContextCompat.getDrawable(this, R.drawable.ic_connect_seagate_drive)).into(it)
        }

        // detailText and subtitleText are nullable binding fields, so they are set up only when
        // the inflated layout has them.
        if (binding.detailText != null) {
            binding.detailText.text = String.format(getString(R.string.upgrade_warning_message), prefs.deviceName)
        }

        // Opens ConnectionFailedActivity on top of this screen without finishing it.
        if (binding.subtitleText != null) {
            binding.subtitleText.setOnTelemetryClickListener(
                "welcome_activity_connection_failed_clicked"
            ) {
                val intent = Intent(this, ConnectionFailedActivity::class.java)
                startActivity(intent)
            }
        }
        // Load source 0 is passed, and the current connecting flag is forwarded as showProgress.
        binding.primaryButton.setOnTelemetryClickListener("welcome_screen_browse_file_button") {
            requestHomeWithPermission(0, connecting)
        }

        Timber.d("OnCreate called from welcome activity")
        checkDriveState()
        application?.let {
            externalDriveManager.showNotification(it)
        }

        // Starts the USB poll here as well as in onResume.
        observeDrives()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent delivered to this instance re-runs the drive check, so the shown state
        // matches the drive as it is now.
        checkDriveState()
    }

    override fun onResume() {
        observeDrives()
        super.onResume()
    }

    override fun onPause() {
        // Stops the USB poll, so no compatibility dialog can be raised while the activity is
        // paused.
        disposables.clear()
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Immersive full-screen mode
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    /**
     * Every two seconds, on the io scheduler, the tick is mapped to the current USB devices and
     * then to a connection diff. On the main thread, a dialog is shown if any connected device
     * reports isSupported false. Example: one supported and one unsupported device give a
     * notSupported list of size one, so the dialog appears.
     */
    private fun observeDrives() {
        disposables.addDisposable(Observable.interval(2, TimeUnit.SECONDS)
            .map(UsbDevicesMapper(externalDriveManager))
            .map(ConnectionDiffMapper(externalDriveManager))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { driveChanges ->
                val notSupported = driveChanges
                    .connectedDevices
                    .filterNot { it.isSupported }
                if (notSupported.isNotEmpty()) {
                    UiUtils.showConfirmDialogWithDismiss(
                        context = this,
                        dialogTitle = this.getString(R.string.storage_device_compatibility),
                        message = getString(R.string.storage_device_compatibility_description),
                        postiveButtonTitle = getString(android.R.string.ok),
                        positiveButtonColor = R.color.turtle_green,
                        positiveListener = ConfirmDialogHandler(),
                        dismissListener = DialogDismissHandler())
                }
            })
    }

    /**
     * Checks status of connected drive.
     * Runs checks asynchronously on io thread, shows results on the main thread
     * If device manager is initialized, shows connecting state, if a drive is attached but not yet
     * initialized - starts its initialization, otherwise shows the connection failed state
     */
    @SuppressLint("CheckResult")
    private fun checkDriveState() {
        // Sets the browse button from stored prefs straight away, before the asynchronous
        // readiness result arrives.
        updateBrowseButton()
        externalDriveManager.observeDeviceManagerInitialized()
            .ioToMainSingle()
            .subscribe({ isConnectedAndReady ->
                    if (isConnectedAndReady) {
                        // When ready, the device list is fetched and handed to DeviceListConsumer,
                        // with failures going to ErrorConsumer, and the connecting state is shown.
                        externalDriveManager.deviceListSingle
                            .subscribe(DeviceListConsumer(externalDriveManager), ErrorConsumer(externalDriveManager))
                        showConnecting()
                    } else if (externalDriveManager.isDriveAttached()) {
                        // DeviceManager does not report to be ready, but a connected device is attached,
                        // so its initialization is started
                        showWelcomeImage()
                        // An exception from initialization is caught and printed, so the callback
                        // does not fail and the welcome image stays up.
                        try {
                            externalDriveManager.initializeUsbDevice()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // When the manager is not ready and no drive is attached, the screen shows
                        // the failed state with the welcome image.
                        showConnectionFailed()
                        showWelcomeImage()
                    }
                },
                { thr ->
                    Timber.e(thr)
                    // A failed readiness check is handled the same way as having no drive
                    // attached.
                    showConnectionFailed()
                    showWelcomeImage()
                })
    }

    private fun updateBrowseButton() {
        // The VANILLA flavor always shows the browse button. Other flavors show it only when a
        // serial number was stored, either the last one or one in the list.
        if (AppConstants.findPearlDriveFlavor() == AppConstants.Flavor.VANILLA) {
            binding.primaryButton.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout. The last serial
            // number and the list of known ones tell whether a drive was ever connected.
            binding.primaryButton.visibility =
                if (prefs.serialNumber.isNotEmpty() || prefs.getSerialNumberWithList().isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun showWelcomeImage() {
        binding.iconView.visibility = View.VISIBLE
    }

    /**
     * Hides the icon and the browse button, shows progress, and keeps the title tied to the device
     * name.
     */
    override fun showConnecting() {
        connecting = true
        binding.iconView.visibility = View.GONE
        binding.primaryButton.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.subtitleText?.visibility = View.INVISIBLE

        // Each call re-posts the drive notification and formats the connecting title with the
        // given name.
        val updateConnectingMessage = { name:String ->
            externalDriveManager.showNotification(this)
            binding.titleText.text = String.format(getString(R.string.title_welcome_screen_subtitle_connecting), name)
        }

        // doOnSubscribe fills in the title at once with the current name. Each later change reads
        // prefs.deviceName again instead of using the emitted value. On error the subtitle becomes
        // visible again.
        prefs.deviceNameChanges.doOnSubscribe {
            updateConnectingMessage(prefs.deviceName)
        }
            .subscribe({
                updateConnectingMessage(prefs.deviceName)
            }, {
                Timber.e(it)
                binding.subtitleText?.visibility = View.VISIBLE
            }, {})

    }

    override fun showToast(@StringRes errorRes: Int) {
        Toast.makeText(this, getString(errorRes), Toast.LENGTH_LONG).show()
    }

    /**
     * connecting is cleared at once. Hiding the progress bar is posted to the view's queue and
     * runs after the current main-thread work.
     */
    override fun showConnectionFailed() {
        connecting = false
        binding.subtitleText?.visibility = View.VISIBLE
        binding.progressBar.post {
            binding.progressBar.visibility = View.GONE
            // The idle title and browse button are restored only if no drive is attached when the
            // posted block runs; otherwise the title and button keep their current state.
            if (!externalDriveManager.isDriveAttached()) {
                showWelcomeImage()
                binding.titleText.text = getString(R.string.title_welcome_screen_subtitle_connect)
                updateBrowseButton()
            }
        }
    }

    /*
     * Open Home screen based on parameters only if permission is granted.
     * Permission request may be asynchronous if it's first launch and permission has not been
     * provisioned during first start
     *
     * */
    @SuppressLint("CheckResult")
    override fun requestHomeWithPermission(loadSource: Int, showProgress: Boolean) {
        val hasPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // Without permission the latest arguments are stored, so calls made before the user
        // answers overwrite earlier ones. Example: two taps with load sources 0 and 1 open Home
        // with 1 once permission is granted.
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            pendingLoadSource = loadSource
            pendingShowProgress = showProgress
            if (!permissionRequested.get()) {
                permissionRequested.set(true)
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1000
                )
            }
        } else {
            openHome(loadSource, showProgress)
        }
    }

    /**
     * Opens the next screen once storage permission is granted, requesting it first if needed.
     */
    @SuppressLint("CheckResult")
    override fun requestStoragePermission() {
        // Uses request code 1001 and stores no pending values, because openNextScreen takes no
        // arguments.
        val hasPermission =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested.get()) {
                permissionRequested.set(true)
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1001
                )
            }
        } else {
            openNextScreen()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults counts as a denial. Both codes then open PermissionDenialActivity
        // and finish this screen.
        when (requestCode) {
            1000 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If the pending values are null, a grant for 1000 opens nothing.
                    if (pendingLoadSource != null && pendingShowProgress != null) {
                        openHome(pendingLoadSource!!, pendingShowProgress!!)
                    }
                } else {
                    val intent = Intent(this, PermissionDenialActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            1001 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openNextScreen()
                } else {
                    val intent = Intent(this, PermissionDenialActivity::class.java)
                    startActivity(intent)
                    finish()
                }
        }
        // Clearing here stops a later result from reusing stale arguments.
        pendingLoadSource = null
        pendingShowProgress = null
    }

    /**
     * Starts the application's log service if it is not running yet. It then opens
     * RegistrationActivity once terms are accepted, or PermissionsActivity if not, and finishes
     * this screen.
     */
    private fun openNextScreen() {
        if (!registrationStarted.get()) {
            registrationStarted.set(true)
            // Throws ClassCastException if the application is not a BaseApplication.
            val application = (this.application as BaseApplication)
            if (!application.logServiceStarted) {
                application.startLogService()
            }

            if (prefs.isTermsAccepted()) {
                val intent = Intent(this, RegistrationActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this, PermissionsActivity::class.java)
                startActivity(intent)
            }
            finish()
        }
    }

    /*
    * Opens Home screen if it's not already open.
    * */
    private fun openHome(loadSource: Int, showConnectionInProgress: Boolean) {
        if (!homeStarted.get()) {
            homeStarted.set(true)
            val intent = Intent(this, HomeActivity::class.java)
            // The extras carry the load source and the progress flag, and ask an existing Home
            // instance to reset its folder navigator.
            intent.putExtra("key_for_load_source", loadSource)
            intent.putExtra(
                "key_show_tote_connection_in_progress",
                showConnectionInProgress
            )
            intent.putExtra(
                "key_reset_folder_navigator_if_home_instance_exists",
                true
            )
            startActivity(intent)
            finish()
        }
    }

    /**
     * Delivered on the main thread; the event's data always becomes the title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: FirmwareUpdateMessageEvent) {
        binding.titleText.text = event.data

        // Example: with deviceName "Drive", the data is compared with the connecting title
        // formatted with "Drive". A match hides the detail text. The literal
        // FIRMWARE_DOWNLOAD_START shows the detail text and hides the browse button. Any other
        // value leaves visibility unchanged.
        if (event.data == (String.format(getString(R.string.title_welcome_screen_subtitle_connecting), prefs.deviceName))) {
            binding.detailText?.visibility = View.INVISIBLE
        } else if (event.data == "FIRMWARE_DOWNLOAD_START") {
            binding.detailText?.visibility = View.VISIBLE
            binding.primaryButton.visibility = View.INVISIBLE
        }
    }
}
