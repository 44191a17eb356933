/*
 * Shows the stored firmware versions and lets the user start a manual firmware update. The update
 * button is enabled only while a stored update path exists. A tap on it opens a single reused
 * update dialog. On dismissal of a dialog it listens to, the screen re-reads the stored versions
 * and paths to report success or failure. The EventBus handlers at the end close the screen on
 * device failure, connection or disconnection events.
 */
package com.selnobex.tote.ui.firmwareupdate

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ext.setVisible
import app.databinding2.SettingsBaseBinding2
import app.cache.PrefsUtils
import app.firmwareupdate.SettingsItemModel
import app.firmware.ui.FirmwareUpdateDialog
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class FirmwareUpdateActivity : BaseActivity<SettingsBaseBinding2, FirmwareUpdateActivityView, SettingsItemModel>(), FirmwareUpdateActivityView, DialogInterface.OnDismissListener {

    @Inject
    lateinit var prefs: PrefsUtils

    /**
     * Lazy, so the same dialog instance is reused on every call to showUpgradeFragment. Its
     * arguments flag the update as manual.
     */
    private val upgradeFragment by lazy {
        FirmwareUpdateDialog().apply {
            val bundle = Bundle()
            bundle.putBoolean("INTENT_MANUAL_FIRMWARE_UPDATE", true)
            arguments = bundle
        }
    }

    override fun getLayoutId() = R.layout.activity_firmware_update

    override fun showUpgradeFragment() {
        // Records that the user has started an update before the dialog is shown.
        prefs.prefs.edit().putBoolean("PREFS_KEY_DID_USER_CLICKED_FIRMWARE_AUTOUPDATE", true).apply()
        supportFragmentManager.let {
            upgradeFragment.show(it, getString(R.string.label_upgrade_fragment))
        }
        // Disabling the button blocks a second tap while the dialog is open. A second tap would
        // show the same reused fragment again.
        setUpdateButtonEnabled(false)
    }

    override fun showNoInternetDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setTitle(getString(R.string.no_internet_title))
                .setMessage(getString(R.string.no_internet_sub_title))
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog?.cancel()
                    // The dialog is cancelled before the click is tracked. The order is the
                    // reverse of the in-progress dialog, but both calls happen on each tap.
                    trackButtonClick("firmware_update_activity_no_network_button_clicked")
                }
                .setCancelable(true)
                .show()
    }

    override fun showMessage(messageId: Int) {
        val text = getString(messageId)
        showToast(text)
    }


    override fun showTaskInProgressDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setTitle(getString(R.string.task_in_progress_title))
                .setMessage(getString(R.string.task_in_progress_message))
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    trackButtonClick("firmware_update_activity_operation_in_progress_button_clicked")
                    dialog?.cancel()
                }
                .setCancelable(true)
                .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BaseApplication.DeviceEvent2.Failed) {
        Timber.d("FirmwareUpdateActivity.getMessage ConnectedDeviceError")
        finish()
    }

    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.injectFirmwareUpdate(this)
    }

    /**
     * Keeps colour, enabled and focusable state in step, so a disabled button is gray and takes no
     * clicks or focus.
     */
    fun setUpdateButtonEnabled(value: Boolean) {
        binding.actionButton.setVisible(value)
        if (value) {
            binding.actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.turtle_green))
        } else {
            binding.actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.grayish))
        }
        binding.actionButton.isEnabled = value
        binding.actionButton.isFocusable = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(getString(R.string.update_firmware))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val version1 = getString(R.string.jmicron_version)
        // The resource string is a format pattern, and the stored version fills its placeholder.
        binding.subtitleText.text = String.format(version1, prefs.getJmicronVersion())
        val version2 = getString(R.string.mcu_version)
        binding.detailText.text = String.format(version2, prefs.getMcuVersion())
        binding.titleText.text = getString(R.string.firmware_message)
        binding.rootLayout.visibility = View.INVISIBLE
        // Turns from 0 to 180 degrees around the view's centre in 300 ms, then restarts without
        // end. For example, at 150 ms the icon is at 90 degrees.
        val animation = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 300
        animation.repeatCount = Animation.INFINITE

        binding.iconView.startAnimation(animation)
        // The button is enabled if either path is non-empty. For example, a null path plus a
        // non-empty path enables it. It stays disabled only when both are null or empty.
        if (prefs.getJmicronUpdatePath().isNullOrEmpty() &&
                prefs.getMcuUpdatePath().isNullOrEmpty()) {
            setUpdateButtonEnabled(false)
        } else {
            setUpdateButtonEnabled(true)
        }
    }

    /**
     * Refreshes both version labels from prefs so they show whatever the update stored. Empty
     * paths afterwards are read as success. Any remaining path is read as failure and keeps the
     * button enabled for a retry.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val version1 = getString(R.string.jmicron_version)
        binding.subtitleText.text = String.format(version1, prefs.getJmicronVersion())
        val version2 = getString(R.string.mcu_version)
        binding.detailText.text = String.format(version2, prefs.getMcuVersion())
        if (prefs.getJmicronUpdatePath().isNullOrEmpty() &&
                prefs.getMcuUpdatePath().isNullOrEmpty()) {
            setUpdateButtonEnabled(false)
            showToast(getString(R.string.message_firmwware_update_complete))
        } else {
            setUpdateButtonEnabled(true)
            showToast(getString(R.string.message_firmwware_update_failed))
        }
    }

    fun showToast(text: String) {
        text.let {
            // This return exits showToast, not just the let block. So an empty or whitespace-only
            // text such as "  " shows nothing.
            if (text.isBlank()) return
            val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen directly instead of using default up
            // navigation.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BaseApplication.DeviceEvent2.DeviceConnectedEvent) {
        Timber.d("FirmwareUpdateActivity.getMessage DisconnectedDeviceList")
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BaseApplication.DeviceEvent2.ConnectingState) {
        Timber.d("FirmwareUpdateActivity.getMessage OnConnectionChanged")
        // Only a connecting state with enabled false closes the screen. An enabled state leaves it
        // open.
        if (!event.enabled) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BaseApplication.DeviceEvent2.DeviceDisconnectedEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BaseApplication.DeviceEvent2.Disconnected) {
        finish()
    }
}
