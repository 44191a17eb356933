/*
 * Builds the settings screen as one flat list of items in SettingsAdapter and turns the adapter's
 * callbacks into screen launches, preference writes or presenter calls. The presenter (viewModel)
 * answers through the SettingsView methods: setUpdateState marks the version row, openManual ends
 * the manual lookup, and the code entry ends in showInvalidMagicCode or unlockFeature. The adapter
 * flags updateMode and manualVisible are the state shared between a click and the presenter's
 * later answer. Each change to them must be followed by notifyItemChanged on that row, or the row
 * keeps drawing the old state.
 */
package com.selnobex.tote.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.cache.PrefsUtils
import app.cache.SharedState
import app.databinding.LanbeLio
import app.databinding2.ListScreenBaseBinding
import app.errors.ExternalDriveManager
import app.ext.ioToMainSingle
import app.ext.openAsWebUrl
import app.settings.AppUpdateSettingsItem
import app.settings.ErrorConsumer
import app.settings.ExternalLinkSettingsItem
import app.settings.FirmwareUpgradeSettingsItem
import app.settings.HeaderSettingsItem
import app.settings.MagicCodeDialogListener
import app.settings.RegularSettingsItem
import app.settings.RestartConsumer
import app.settings.SettingsAdapter
import app.settings.SettingsPresenter
import app.settings.SettingsPresenter.Companion.UPDATE_STATE_COMPLETED_SUCCESS
import app.settings.ShowProgressConsumer
import app.settings.SwitchSettingsItem
import app.settings.UserManualSettingsItem
import app.ui.openwith.NumericInputRunnable
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.appupdate.AppUpdateActivity
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.InputDialog
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivity
import com.selnobex.tote.ui.lanbelio.LanbeLioActivity
import com.selnobex.tote.ui.rallenex.RalleNexActivity
import com.selnobex.tote.ui.registration.RegistrationActivity
import com.selnobex.tote.ui.reportproblem.ReportAProblemActivity
import com.selnobex.tote.ui.settings.about.AboutActivity
import com.selnobex.tote.ui.settings.language.LanguageActivity
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingActivity
import com.selnobex.tote.ui.settings.theme.ThemeSettingsActivity
import com.selnobex.tote.ui.settings.tips.TipsActivity
import com.selnobex.tote.ui.shareUsageData.ShareUsageDataActivity
import javax.inject.Inject

/**
 * The settings list reached from the drawer (started for result with the extra
 * INTENT_TOTE_CONNECTED). Rows open the other settings screens; the version row checks for an app
 * update, the manual row looks up the user manual for the connected drive, the restart row
 * restarts the drive connection, and the magic-features row asks for a code.
 */
class SettingsActivity : BaseActivity<ListScreenBaseBinding, SettingsView, SettingsPresenter>(),
    SettingsView, SettingItemClickedListener {

    /**
     * Posted on the EventBus when a setting that changes the file lists (hidden files) is
     * toggled; FolderFragment reloads on it.
     */
    class SettingsChangedEvent

    /**
     * Filled by activityComponent.injectSettings in injectDependencies; being lateinit, reading it
     * before that call throws UninitializedPropertyAccessException, so restartDrive must not run
     * before injection.
     */
    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    /**
     * One adapter lives as long as the activity, so createItems, the click callbacks and the
     * presenter callbacks all read and change the same items list and flags.
     */
    private val settingsAdapter = SettingsAdapter()

    /**
     * Non-null only while displayProgress has a dialog showing; the null check in displayProgress
     * keeps repeated show calls from opening a second dialog.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Read from the launching intent on every use; when the extra is missing it is false, and
     * createItems builds only the general and support groups.
     */
    private val isToteConnected: Boolean
        get() = intent.getBooleanExtra("INTENT_TOTE_CONNECTED", false)

    override fun getLayoutId() = R.layout.activity_settings

    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.injectSettings(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(getString(R.string.title_settings_activity))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Every row click and switch toggle from the adapter comes back to this activity through
        // SettingItemClickedListener.
        settingsAdapter.itemClickListener = this
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = settingsAdapter
        // Items go in before checkForUpdate, so the version row is already in the list when
        // setUpdateState looks for it by type.
        settingsAdapter.addItems(createItems())
        viewModel.checkForUpdate()
    }

    /**
     * List order is screen order. Without a drive there are 12 rows: 6 general (header included)
     * and 6 support. A connected drive adds 6 more between them (its header and five rows), giving
     * 18.
     */
    private fun createItems(): List<SettingsItem> {
        val items = ArrayList<SettingsItem>()
        items.add(HeaderSettingsItem(getString(R.string.settings_header_general)))
        items.add(RegularSettingsItem(R.string.settings_language, true, true))
        items.add(RegularSettingsItem(R.string.settings_theme, true, true))
        items.add(RegularSettingsItem(R.string.tips_title, true, true))
        // The switch starts from the stored preference, the same value onSwitchChanged writes, so
        // it matches what the file lists use.
        items.add(SwitchSettingsItem(R.string.settings_show_hidden_files, true, prefsUtils.isShowHiddenFiles,
            SwitchSettingItemType.HIDDEN_FILES))
        items.add(RegularSettingsItem(R.string.label_share_usuage_data, true, true))
        if (isToteConnected) {
            // The drive group's header is the stored device name rather than a string resource.
            items.add(HeaderSettingsItem(prefsUtils.deviceName))
            items.add(FirmwareUpgradeSettingsItem(R.string.update_firmware, prefsUtils.getMcuVersion(), false))
            items.add(RegularSettingsItem(R.string.label_rename_voulme, true, true))
            items.add(RegularSettingsItem(R.string.label_media_sorting, true, true))
            items.add(RegularSettingsItem(R.string.settings_device_registration, true, true))
            items.add(RegularSettingsItem(R.string.settings_restart, true, true))
        }
        items.add(HeaderSettingsItem(getString(R.string.settings_header_support)))
        items.add(UserManualSettingsItem(getString(R.string.settings_user_manual), false, true))
        items.add(RegularSettingsItem(R.string.settings_report_problem, true, true))
        items.add(RegularSettingsItem(R.string.title_magic_feature, true, true))
        items.add(RegularSettingsItem(R.string.settings_about, true, false))
        // The version row shows the installed version name; whether a click on it does anything
        // waits on setUpdateState.
        items.add(AppUpdateSettingsItem(R.string.label_app_version, appVersionName(), false, true))
        return items
    }

    /**
     * versionName may be null, and the row then shows an empty string.
     */
    private fun appVersionName(): String =
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""

    /**
     * Only RegularSettingsItem rows are routed here, keyed on their title resource. A title not in
     * the list does nothing, and the magic-feature row is the only one that records no click.
     */
    override fun onNavigationClicked(position: Int, settingsItem: SettingsItem) {
        if (settingsItem !is RegularSettingsItem) return
        when (settingsItem.titleRes) {
            R.string.settings_language -> {
                trackButtonClick(TelemetryActivityConstants.SettingsActivityLanguageChangeClickedId)
                startActivity(Intent(this, LanguageActivity::class.java))
            }
            R.string.settings_theme -> {
                trackButtonClick(TelemetryActivityConstants.SettingsActivityThemeClickedId)
                startActivity(Intent(this, ThemeSettingsActivity::class.java))
            }
            R.string.tips_title -> {
                trackButtonClick(TelemetryActivityConstants.SettingsActivityTipsClickedId)
                startActivity(Intent(this, TipsActivity::class.java))
            }
            R.string.label_share_usuage_data -> {
                trackButtonClick(TelemetryActivityConstants.SettingsActivityShareDataUsuageClickedId)
                startActivity(Intent(this, ShareUsageDataActivity::class.java))
            }
            R.string.label_rename_voulme -> {
                trackButtonClick(TelemetryActivityConstants.SettingsActivityRenameClickedId)
                startActivity(Intent(this, RalleNexActivity::class.java))
            }
            R.string.label_media_sorting -> {
                trackButtonClick(TelemetryActivityConstants.SettingsActivityMediaSortingClickedId)
                // Started for result so that onActivityResult can pass a successful media-sorting
                // result back to this screen's own caller.
                startActivityForResult(Intent(this, MediaSortingActivity::class.java), REQUEST_MEDIA_SORTING)
            }
            R.string.settings_device_registration -> {
                trackButtonClick(TelemetryActivityConstants.SettingsActivityDeviceRegistrationClickedId)
                startActivity(Intent(this, RegistrationActivity::class.java)
                    .putExtra("key_registration_screen_title", getString(R.string.update_register)))
            }
            R.string.settings_restart -> {
                trackButtonClick(TelemetryActivityConstants.SettingsActivityRestartClickedId)
                restartDrive()
            }
            R.string.settings_report_problem -> {
                trackButtonClick(TelemetryActivityConstants.SettingsActivityReportAProblemClickedId)
                startActivity(Intent(this, ReportAProblemActivity::class.java))
            }
            R.string.title_magic_feature -> showMagicCodeDialog()
            R.string.settings_about -> {
                trackButtonClick(TelemetryActivityConstants.SettingsActivityAboutClickedId)
                startActivity(Intent(this, AboutActivity::class.java))
            }
        }
    }

    /**
     * Cleans up the drive connection; the screen closes when it is done.
     */
    private fun restartDrive() {
        // Because of the safe call, a null disposables skips the whole argument and no cleanup is
        // subscribed. Otherwise the progress consumer runs on subscribe, before the cleanup works,
        // and success and failure go to RestartConsumer and ErrorConsumer, each given this
        // activity.
        viewModel.disposables?.add(
            externalDriveManager.cleanUpDeviceManager()
                .ioToMainSingle()
                .doOnSubscribe(ShowProgressConsumer(this))
                .subscribe(RestartConsumer(this), ErrorConsumer(this))
        )
    }

    private fun showMagicCodeDialog() {
        val dialog = InputDialog.newInstance(
            title = getString(R.string.title_magic_feature),
            hint = getString(R.string.hint_magic_code),
            actionText = getString(android.R.string.ok),
            cancelText = getString(android.R.string.cancel),
            tag = "MAGIC_CODE"
        )
        // The listener is attached before show, so the first action on the dialog already reaches
        // MagicCodeDialogListener, which also holds the dialog itself.
        dialog.eventListener = MagicCodeDialogListener(this, dialog)
        dialog.show(supportFragmentManager, "MagicCodeDialog")
        // The dialog's views exist once the transaction has run; the code is digits only.
        supportFragmentManager.executePendingTransactions()
        // Run directly on this thread instead of being posted, so it acts on the views that
        // executePendingTransactions has just created.
        NumericInputRunnable(dialog).run()
    }

    override fun onSwitchChanged(position: Int, switchSettingItemType: SwitchSettingItemType, enabled: Boolean) {
        when (switchSettingItemType) {
            SwitchSettingItemType.HIDDEN_FILES -> {
                // apply updates the in-memory preferences at once and writes to disk later. That
                // is enough because the event below is posted only after both the preference and
                // SharedState.enabled hold the new value, so receivers see it.
                prefsUtils.prefs.edit().putBoolean(PrefsUtils.PREFS_KEY_SHOW_HIDDEN_FILES, enabled).apply()
                SharedState.enabled = enabled
                eventBus.post(SettingsChangedEvent())
            }
        }
    }

    override fun onManualClicked(settingsItem: SettingsItem) {
        trackButtonClick(TelemetryActivityConstants.SettingsActivityUserManualClickedId)
        // Sets the manual row's manualVisible flag and redraws that row; it stays set until
        // openManual clears it.
        settingsAdapter.manualVisible = true
        notifyItem(settingsItem)
        viewModel.fetchManuals()
    }

    override fun onVersionClicked(settingsItem: SettingsItem) {
        trackButtonClick(TelemetryActivityConstants.SettingsActivityAppVersionClickedId)
        // Only updateMode 1 leads anywhere, and setUpdateState sets it only for
        // UPDATE_STATE_COMPLETED_SUCCESS; any other value just records the click.
        if (settingsAdapter.updateMode != 1) return
        // Installs from Google Play go to the store page through openPackage; all others open
        // AppUpdateActivity.
        if (viewModel.isInstalledFromGooglePlay()) {
            openPackage(packageName)
        } else {
            startActivity(Intent(this, AppUpdateActivity::class.java))
        }
    }

    override fun onFirmwareClicked(item: SettingsItem) {
        trackButtonClick(TelemetryActivityConstants.SettingsActivityFirmwareVersionClickedId)
        startActivity(Intent(this, FirmwareUpdateActivity::class.java))
    }

    override fun onLinkClicked(position: Int, settingsItem: SettingsItem) {
        if (settingsItem is ExternalLinkSettingsItem) {
            // The item's title resource text is itself opened as the web address.
            getString(settingsItem.title).openAsWebUrl(this)
        }
    }

    private fun notifyItem(settingsItem: SettingsItem) {
        // indexOf matches by equals; when the item is not in the list it gives -1 and no row is
        // redrawn.
        val index = settingsAdapter.items.indexOf(settingsItem)
        if (index > -1) settingsAdapter.notifyItemChanged(index)
    }

    /**
     * Showing builds at most one non-cancelable dialog holding a bare ProgressBar. Hiding
     * dismisses it and clears the field, so the next show builds a new one; hiding when none is
     * open does nothing.
     */
    fun displayProgress(show: Boolean) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = AlertDialog.Builder(this)
                    .setView(ProgressBar(this))
                    .setCancelable(false)
                    .show()
            }
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    override fun setUpdateState(state: Int) {
        // For example, a state equal to UPDATE_STATE_COMPLETED_SUCCESS gives mode 1, which
        // onVersionClicked acts on; every other state gives 2. Only the version row is redrawn.
        settingsAdapter.updateMode = if (state == UPDATE_STATE_COMPLETED_SUCCESS) 1 else 2
        val index = settingsAdapter.items.indexOfFirst { it is AppUpdateSettingsItem }
        if (index > -1) settingsAdapter.notifyItemChanged(index)
    }

    override fun openManual(quickStartUrl: String, appManualUrl: String) {
        // Clears the flag that onManualClicked set and redraws the manual row before opening the
        // quick-start address; appManualUrl is not read here.
        settingsAdapter.manualVisible = false
        val index = settingsAdapter.items.indexOfFirst { it is UserManualSettingsItem }
        if (index > -1) settingsAdapter.notifyItemChanged(index)
        quickStartUrl.openAsWebUrl(this)
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showInvalidMagicCode(code: String) {
        Toast.makeText(this, getString(R.string.message_invalid_magic_code, code), Toast.LENGTH_SHORT).show()
    }

    override fun unlockFeature(lanbeLio: LanbeLio) {
        Toast.makeText(this, getString(R.string.message_feature_unlocked, lanbeLio.featureName), Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, LanbeLioActivity::class.java))
    }

    override fun showStorageCapacity(string: String, capacity: String) {
        // Label and capacity are joined with one space, so "Free" and "12 GB" show as "Free 12
        // GB".
        supportActionBar?.subtitle = "$string $capacity"
    }

    override fun refreshView() {
        settingsAdapter.notifyDataSetChanged()
    }

    override fun showIcon(icon: Int) {
        supportActionBar?.setIcon(icon)
    }

    override fun openPackage(packageName: String) {
        // Uses the market: scheme with the package as the id, so a store app on the device handles
        // it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }

    /** The media-sorting switch's result is handed on to Home, which started these settings. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from media sorting is passed on, with its data; any other result
        // leaves this activity's own result as it was.
        if (requestCode == REQUEST_MEDIA_SORTING && resultCode == Activity.RESULT_OK) setResult(Activity.RESULT_OK, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow just finishes, so the caller gets whatever result
                // onActivityResult may have set.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Compared only in onActivityResult, to tell the media-sorting result apart from other
         * requests.
         */
        const val REQUEST_MEDIA_SORTING = 7
    }
}
