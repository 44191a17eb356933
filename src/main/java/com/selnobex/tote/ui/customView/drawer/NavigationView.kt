/*
 * Builds the navigation drawer: a phone group with internal storage, an optional SD card and a
 * saved-to entry, a group of external drive volumes, and backup/restore, notification and settings
 * rows. The drawer highlights whichever entry matches the folder navigator's current mode and
 * label. It listens to the folder navigator, and to the SCSI manager while volumes are shown, to
 * keep the highlight and the battery readout current. Ejecting clears the volume section, disables
 * backup and restore, and reports back through the item-click listener once drive cleanup
 * succeeds. The injected fields are used by most methods, so they must be injected before any of
 * those methods run.
 */
package com.selnobex.tote.ui.customView.drawer

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.sync.folders.DatabaseStatus
import app.databinding2.ViewNavigationBinding
import app.databinding2.VolumeItemBaseBinding
import app.injection.AppComponentHolder
import app.ui.listeners.navigation.NavigationDisconnectConfirmListener
import app.ui.listeners.navigation.NavigationDrawerClickHandler
import app.ui.listeners.navigation.NavigationFooterClickHandler
import app.ui.listeners.navigation.NavigationOptionClickHandler
import app.ui.listeners.navigation.NavigationSecondaryClickHandler
import app.ui.listeners.navigation.NavigationSettingsClickHandler
import app.ui.listeners.navigation.NavigationVolumeClickHandler
import app.ui.listeners.navigation.NavigationVolumeSelectHandler
import app.browse.FolderNavigator
import app.cache.FontCache
import app.cache.PrefsUtils
import app.cache.policy.CachePolicy
import app.ext.disposeAndClear
import app.ext.formatBytesInUnit
import app.ext.getActionLabelRes
import app.ext.getAttrColorId
import app.ext.getLocalizedResources
import app.ext.getLocalizedString
import app.ext.roundToDecimals
import app.ext.setVisible
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import timber.log.Timber
import unnamed.NavigationClickHandler

class NavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), Observer {

    /**
     * Callbacks to the host screen. Within this class, onHomeSelected is called from
     * onHeaderClicked, onEjectConfirmed after drive cleanup succeeds, and onVolumeInfoClicked
     * through TelemetryClickHandler type 1.
     */
    interface NavigationItemClickedListener {
        fun onFolderSelected(dirName: String)
        fun onPhoneSelected()
        fun onVolumeSelected(volume: StorageSDKVolume)
        fun onSdCardSelected()
        fun onSaveToStorageSelected()
        fun onBackupSelected()
        fun onRestoreSelected()
        fun onHomeSelected()
        fun onVolumeInfoClicked()
        fun onEjectConfirmed()
    }

    @Inject
    lateinit var analyticsManager: AnalyticsManager
    @Inject
    lateinit var toolkitScsiManager: ToolkitScsiManager
    @Inject
    lateinit var folderNavigator: FolderNavigator
    @Inject
    lateinit var prefUtils: PrefsUtils
    @Inject
    lateinit var fileOperationQueue: FileOperationQueue
    @Inject
    lateinit var dataStore: DatabaseStatus

    /**
     * Set in setupStorageItems only when phoneItem exists, and needed by mode 0 of
     * highlightCurrentFolder.
     */
    private lateinit var phoneStorageBinding: VolumeItemBaseBinding
    /**
     * Assigned only when an SD card directory exists and is mounted, so readers must check
     * isInitialized first, as highlightCurrentFolder does for mode 2.
     */
    lateinit var sdCardStorageBinding: VolumeItemBaseBinding
    private lateinit var saveToStorageBinding: VolumeItemBaseBinding

    /**
     * The inflated drawer layout, assigned once in init and read only from outside.
     */
    var binding: ViewNavigationBinding? = null
        private set

    @JvmField
    var itemClickedListener: NavigationItemClickedListener? = null
    /**
     * Mirrors the last value passed to setMenuItemsEnabled for the backup and restore rows.
     */
    @JvmField
    var enabled = false
    /**
     * Exists only while the view is attached: created in onAttachedToWindow, then disposed and set
     * to null in onDetachedFromWindow.
     */
    private var disposables: CompositeDisposable? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_navigation, this, true) as ViewNavigationBinding?
        binding?.analyzeBinding?.root?.visibility = View.VISIBLE

        // The SD card counts as available when the first part of the mounted-device info has a
        // non-empty length.
        var isSdAvailable = false
        val index = FileUtils.getMountedDeviceInfo().first.length
        if (index > 0) {
            isSdAvailable = true
        }
        // Runs before highlightCurrentFolder below, because mode 0 there reads
        // phoneStorageBinding, which this call assigns.
        setupStorageItems(isSdAvailable)

        // The footer rows and the backup/restore rows are wired only when hosted by HomeActivity.
        // Backup and restore start disabled, with subtitles asking the user to connect the drive,
        // until setMenuItemsEnabled(true) is called.
        if (context is HomeActivity) {
            binding?.notificationItem?.setTitle(context.getLocalizedString(R.string.label_notifications), R.drawable.ic_notification, true)
            binding?.notificationItem?.setOnTelemetryClickListener("navigation_view_notification_clicked", NavigationFooterClickHandler(this))
            binding?.settingsItem?.setTitle(context.getLocalizedString(R.string.title_settings_activity), R.drawable.ic_configuration_settings, true)
            binding?.settingsItem?.setOnTelemetryClickListener("navigation_view_setting_clicked", NavigationOptionClickHandler(this))
            binding?.backupItem?.setTitle(context.getLocalizedString(R.string.action_backup), R.drawable.ic_nav_backup, true)

            val message = context.getLocalizedString(R.string.message_connect_tote_for_backup)
            binding?.backupItem?.binding?.subtitleText?.text = message
            binding?.backupItem?.setItemEnabled(false)

            binding?.restoreItem?.setTitle(context.getLocalizedString(R.string.action_restore), R.drawable.ic_nav_restore, true)
            binding?.restoreItem?.setItemEnabled(false)

            binding?.restoreItem?.binding?.subtitleText?.text = context.getLocalizedString(R.string.message_connect_tote_to_restore)

            binding?.backupItem?.root?.setOnTelemetryClickListener("navigation_view_backup", NavigationClickHandler(0, this))
            binding?.restoreItem?.root?.setOnTelemetryClickListener("navigation_view_restore", NavigationClickHandler(1, this))

        }
        // Injection must come before highlightCurrentFolder, which reads the lateinit
        // folderNavigator. Reading it earlier would throw UninitializedPropertyAccessException.
        AppComponentHolder.component?.injectNavigation(this)
        highlightCurrentFolder()
        binding?.analyzeBinding?.label?.setOnTelemetryClickListener("navigation_view_analyze_phone_clicked", NavigationSettingsClickHandler(this))
    }

    /**
     * With isStopOperation false the drive is ejected at once, with no dialog. Otherwise a confirm
     * dialog is shown, and confirming ejects, then shows a safe-to-disconnect notice naming the
     * device and logs the click.
     */
    fun confirmEject(isStopOperation: Boolean) {
        if (!isStopOperation) {
            ejectDrive()
            return
        }

        val okClickListener = object : UiUtils.ConfirmDialogListener {
            override fun onConfirm(dialog: DialogInterface) {
                ejectDrive()
                UiUtils.showConfirmDialogWithCheckBox(context, context.getLocalizedString(R.string.message_safe_to_disconnect),
                        context.getLocalizedString(R.string.message_disconnect_your_joy_drive)
                                .format(prefUtils.deviceName),
                        context.getLocalizedString(R.string.label_ok),
                        R.color.turtle_green,
                        null,
                        NavigationDisconnectConfirmListener(this@NavigationView))
                analyticsManager.postClickInformation(ButtonClickEvent("navigation_view_eject_dialog_confirm_clicked"))
            }
        }

        // Both stay null unless a queued operation of a listed type is running. In that case
        // showEjectDialog falls back to the plain ejecting title with no message.
        var dialogTitle: String? = null
        var dialogMessage: String? = null
        val currentOperation = fileOperationQueue.currentOperation
        if (currentOperation != null) {
            // True when the queue holds at least two operations. For example, a running copy plus
            // one waiting move picks the "stops copy and queued operations" text.
            val moreInQueue = fileOperationQueue.getAllOperations().size > 1
            var message: Pair<String, String>? = null
            when (currentOperation.operationType) {
                OperationType.BACKUP -> {
                    message = Pair(context.getLocalizedString(R.string.stop_backup),
                            if (moreInQueue) context.getLocalizedString(R.string.message_stops_backup_and_queued_operations)
                            else context.getLocalizedString(R.string.message_stops_backup))
                }
                OperationType.COPY -> {
                    message = Pair(context.getLocalizedString(R.string.stop_copy),
                            if (moreInQueue) context.getLocalizedString(R.string.message_stops_copy_and_queued_operations)
                            else context.getLocalizedString(R.string.message_stops_copy))
                }
                OperationType.MOVE -> {
                    message = Pair(context.getLocalizedString(R.string.stop_move),
                            if (moreInQueue) context.getLocalizedString(R.string.message_stops_move_and_queued_operations)
                            else context.getLocalizedString(R.string.message_stops_move))
                }
                OperationType.DUPLICATE -> {
                    message = Pair(context.getLocalizedString(R.string.stop_duplicate),
                            if (moreInQueue) context.getLocalizedString(R.string.message_stops_duplicate_and_queued_operations)
                            else context.getLocalizedString(R.string.message_stops_duplicate))
                }
                OperationType.RESTORE -> {
                    message = Pair(context.getLocalizedString(R.string.stop_restore),
                            if (moreInQueue) context.getLocalizedString(R.string.message_stops_restore_and_queued_operations)
                            else context.getLocalizedString(R.string.message_stops_restore))
                }
                OperationType.STORAGE_EXTENSION_DOWNLOAD -> {
                    message = Pair(context.getLocalizedString(R.string.stop_download),
                            if (moreInQueue) context.getLocalizedString(R.string.message_stops_download_and_queued_operations)
                            else context.getLocalizedString(R.string.message_stops_download))
                }
                OperationType.DELETE -> {
                    message = Pair(context.getLocalizedString(R.string.stop_delete),
                            if (moreInQueue) context.getLocalizedString(R.string.message_stops_delete_and_queued_operations)
                            else context.getLocalizedString(R.string.message_stops_delete))
                }
                else -> {
                }
            }
            // The message combines the ejecting sentence, filled with the device name, and the
            // stop text. For example, for a single backup it is the ejecting text, a space, then
            // the "stops backup" text.
            if (message != null) {
                dialogTitle = message.first
                dialogMessage = "${context.getLocalizedString(R.string.message_ejecting).format(prefUtils.deviceName)} ${message.second}"
            }
        }
        showEjectDialog(dialogTitle, dialogMessage, okClickListener)
    }

    /**
     * The UI is cleared and disabled before cleanup starts, so volumes and backup/restore cannot
     * be used while ejecting. The listener is told only when cleanup succeeds; a failed cleanup is
     * dropped by IgnoreErrorConsumer, so onEjectConfirmed is never called.
     */
    fun ejectDrive() {
        resetVolumeSection()
        setMenuItemsEnabled(false)
        (context.getApplicationContext() as BaseApplication).externalDriveManager.cleanUpDeviceManager()
                .subscribe(Consumer { itemClickedListener?.onEjectConfirmed() }, IgnoreErrorConsumer())
    }

    /**
     * Besides the items' own enabled look, the root rows' clickable and enabled flags are set as
     * well, so the rows' click handlers cannot be triggered while disabled.
     */
    fun setMenuItemsEnabled(enabled: Boolean) {
        binding?.backupItem?.setItemEnabled(enabled)
        binding?.restoreItem?.setItemEnabled(enabled)
        this.enabled = enabled

        binding?.backupItem?.root?.isClickable = enabled
        binding?.restoreItem?.root?.isClickable = enabled
        binding?.backupItem?.root?.isEnabled = enabled
        binding?.restoreItem?.root?.isEnabled = enabled
    }

    /**
     * clearVolumes re-shows the volume container through addVolumeItems(emptyList()), so the
     * container and divider are hidden again afterwards.
     */
    fun resetVolumeSection() {
        clearVolumes()
        binding?.volumesItem?.clearChildMenus()
        binding?.volumesContainer?.visibility = View.GONE
        binding?.volumesDivider?.visibility = View.GONE
    }

    /**
     * A non-empty list swaps the analyze row for the storage progress row and starts observing the
     * SCSI manager for battery updates. onAttachedToWindow keys re-registration off that progress
     * row being visible.
     */
    fun setVolumes(volumeNames: List<StorageSDKVolume>) {
        binding?.volumesItem?.setTitle("", R.drawable.ic_my_tote, false)
        // Existing volume rows are cleared first, because addVolumeItems only appends.
        binding?.volumesItem?.clearChildMenus()
        if (volumeNames.isNotEmpty()) {
            binding?.analyzeBinding?.root?.visibility = View.GONE
            binding?.progressBinding?.root?.visibility = View.VISIBLE
            toolkitScsiManager.addObserver(this)
            addVolumeItems(volumeNames)
        } else {
            clearVolumes()
            binding?.volumesContainer?.visibility = View.GONE
            binding?.volumesDivider?.visibility = View.GONE
        }
    }

    /**
     * Appends one child row per volume and keeps the existing rows, so callers clear first. Each
     * row's telemetry tag includes the volume name.
     */
    fun addVolumeItems(volumeNames: List<StorageSDKVolume>) {
        binding?.volumesContainer?.visibility = View.VISIBLE
        binding?.volumesDivider?.visibility = View.VISIBLE
        volumeNames.forEach {
            val itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.view_child_menu_item, this, false) as VolumeItemBaseBinding
            itemBinding.volume = it
            itemBinding.iconImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tote_volume));
            itemBinding.nameText.text = it.name
            itemBinding.root.setOnTelemetryClickListener("navigation_view_tote_volume_clicked: ${it.name}", NavigationVolumeClickHandler(itemBinding, this))
            binding?.volumesItem?.addChildMenu(itemBinding)
        }

        binding?.storageInfo?.root?.setVisible(true)
        // The battery icon is hidden until a device is attached. updateStorageStats and update
        // show it again when data arrives.
        if (!toolkitScsiManager.isDeviceAttached) {
            binding?.storageInfo?.iconView?.visibility = View.GONE
        }
        binding?.storageInfo?.sizeText?.text = String.format("%s",
                prefUtils.deviceName)
        // The badge click asks to eject through confirmEject(true), and a click on the progress
        // row opens the volume info.
        binding?.storageInfo?.badgeIcon?.setOnTelemetryClickListener("navigation_view_tote_volume_ejected", TelemetryClickHandler(0, this))
        binding?.progressBinding?.root?.setOnTelemetryClickListener("navigation_view_tote_volume_information", TelemetryClickHandler(1, this))
        // Re-run so that in mode 1 the volume matching the current label is highlighted now that
        // its row exists.
        highlightCurrentFolder()
    }

    fun setupStorageItems(isSdAvailable: Boolean) {
        // Screens of size class large or bigger are labelled as a tablet; smaller screens are
        // labelled as a phone.
        val phoneTitle = if ((binding?.root?.context!!.resources.configuration.screenLayout
                        and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            context.getLocalizedString(R.string.label_tablet)
        } else {
            context.getLocalizedString(R.string.label_phone)
        }

        binding?.phoneItem?.setTitle(phoneTitle, R.drawable.ic_my_phone, false)
        // Cleared first so that calling this method again rebuilds the phone group without
        // duplicate rows.
        binding?.phoneItem?.clearChildMenus()

        binding?.phoneItem?.let {
            val itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.view_child_menu_item, this, false) as VolumeItemBaseBinding
            itemBinding.iconImage.setImageResource(R.drawable.ic_nav_phone_child)
            phoneStorageBinding = itemBinding

            itemBinding.nameText.text = context.getLocalizedString(R.string.label_internal_storage)
            itemBinding.root.setOnTelemetryClickListener("navigation_view_phone_clicked", NavigationDrawerClickHandler(this))
            it.addChildMenu(phoneStorageBinding)
        }
        // The SD card row is added only when a directory is found and the caller reported the card
        // as mounted. Without it, sdCardStorageBinding stays uninitialized.
        val dir = FileUtils.getSdCardDir(context)
        if (dir != null && isSdAvailable) {
            binding?.phoneItem?.let {
                val itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.view_child_menu_item, this, false) as VolumeItemBaseBinding
                itemBinding.iconImage.setImageResource(R.drawable.ic_sdcard_nav)
                sdCardStorageBinding = itemBinding
                itemBinding.nameText.text = context.getLocalizedString(R.string.lable_sd_card)
                itemBinding.root.setOnTelemetryClickListener("navigation_view_sdcard_clicked", NavigationVolumeSelectHandler(this))
                it.addChildMenu(sdCardStorageBinding)
            }

        }
        binding?.phoneItem?.let {
            val itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.view_child_menu_item, this, false) as VolumeItemBaseBinding
            itemBinding.iconImage.setImageResource(R.drawable.ic_saved_files)
            saveToStorageBinding = itemBinding
            itemBinding.nameText.text = itemBinding.root.context.getLocalizedString(R.string.saved_to)
            itemBinding.root.setOnTelemetryClickListener("navigation_view_save_to_storage_clicked", NavigationSecondaryClickHandler(this))
            it.addChildMenu(saveToStorageBinding)
        }
    }

    /**
     * Clears the selected state of both groups and of every ParentMenuItem in childContainer, then
     * tints the given row green with a medium font. It assumes each child of childContainer is a
     * LinearLayout whose first child is a ParentMenuItem; any other layout fails the casts.
     */
    fun highlightItem(binding: VolumeItemBaseBinding) {
        this.binding?.volumesItem?.setSelectedState(false)
        this.binding?.phoneItem?.setSelectedState(false)
        this.binding?.childContainer?.let { layout ->
            if (layout.childCount > 0) {
                val childCount = layout.childCount
                var i = 0
                while (i < childCount) {
                    val storageItem = this.binding?.childContainer?.getChildAt(i)
                    val view = (storageItem as LinearLayout).getChildAt(0)
                    (view as ParentMenuItem).setSelectedState(false)
                    i++
                }
            }
        }

        binding.iconImage.setColorFilter(ContextCompat.getColor(context, R.color.turtle_green), PorterDuff.Mode.SRC_IN)
        binding.nameText.setTextColor(context.getColor(R.color.turtle_green))
        binding.nameText.setTypeface(FontCache.getInstance(context).getTypeface("Roboto-Medium", context))
    }

    fun onHeaderClicked() {
        itemClickedListener?.onHomeSelected()
    }

    /**
     * With a null title, the ejecting text filled with the device name is used instead. The dialog
     * has an eject button and a cancel button.
     */
    fun showEjectDialog(title: String?, message: String?, listener: UiUtils.ConfirmDialogListener) {
        UiUtils.showConfirmDialogWithCheckBox(context,
                title ?: context.getLocalizedString(R.string.message_ejecting)
                        .format(prefUtils.deviceName),
                message,
                context.getLocalizedString(R.string.label_eject),
                R.color.turtle_green,
                context.getLocalizedString(android.R.string.cancel),
                listener)
    }

    /**
     * Percent is completed over total, times 100, rounded to two decimals. For example, 15 of 200
     * gives 7.5, and toInt gives 7.
     */
    fun updateStorageStats(totalSize: Long, freeSize: Long, completedSize: Long) {
        Timber.d("Show stats $totalSize $freeSize $completedSize")
        val percent = (completedSize.toFloat() * 100 / totalSize).roundToDecimals(2)

        // Zero shows "0". One-digit values are padded to two characters ("%2d" turns 7 into " 7").
        // Larger values print as is: 45.3 shows "45".
        binding?.progressBinding?.percentage?.text = if (percent.toInt() == 0) "0" else String.format(if (percent.toInt().toString().length == 1) "%2d" else "%02d", percent.toInt())

        // formatBytesInUnit yields a number and a unit, and the unit's label is looked up through
        // getActionLabelRes. The two "number unit" strings fill the free-of-total template.
        val freeSpace = freeSize.formatBytesInUnit()
        val totalSpace = totalSize.formatBytesInUnit()

        binding?.progressBinding?.usageInfo?.text = context.getLocalizedString(R.string.label_free_of_total)
                .format("${freeSpace.first} ${context.getLocalizedString(freeSpace.second.getActionLabelRes())}",
                        "${totalSpace.first} ${context.getLocalizedString(totalSpace.second.getActionLabelRes())}")
        binding?.progressBinding?.usageProgress?.setProgress(percent.toInt(), true)

        if (toolkitScsiManager.isDeviceAttached) {
            binding?.storageInfo?.iconView?.visibility = View.VISIBLE
            val colorId: Int
            // A battery level below 10 shows in red; any other level uses the theme's primary text
            // color.
            colorId = if (toolkitScsiManager.progress < 10) {
                R.color.dialog_title_color_red
            } else {
                context.getAttrColorId(android.R.attr.textColorPrimary)
            }
            binding?.storageInfo?.nameText?.setTextColor(ContextCompat.getColor(context, colorId))
            binding?.storageInfo?.iconView?.setImageResource(toolkitScsiManager.state)
            binding?.storageInfo?.nameText?.text = "${String.format(context.getLocalizedResources().getString(R.string.label_battery_only_percent), toolkitScsiManager.progress)}${resources.getString(R.string.char_percentage)}"
        } else {
            binding?.storageInfo?.iconView?.visibility = View.GONE
        }
    }

    /**
     * Restores the analyze row in place of the progress row and stops battery observation. It also
     * leaves the volume container visible through addVolumeItems, so resetVolumeSection hides it
     * again.
     */
    fun clearVolumes() {
        binding?.analyzeBinding?.root?.visibility = View.VISIBLE
        binding?.progressBinding?.root?.visibility = View.GONE
        addVolumeItems(emptyList())
        toolkitScsiManager.removeObserver(this)
    }

    /**
     * Modes map as follows: 0 is internal storage, 1 the volume whose name equals currentLabel, 2
     * the SD card if present, 3 saved-to, and 4 the first child row in each childContainer group
     * whose text equals currentLabel. Other modes leave the highlight unchanged.
     */
    fun highlightCurrentFolder() {
        when (folderNavigator.mode) {
            0 -> highlightItem(phoneStorageBinding)
            1 -> {
                binding?.volumesItem?.childMenus?.firstOrNull {
                    it.volume?.name.equals(folderNavigator.currentLabel)
                }?.let {
                    highlightItem(it)
                }
            }
            2 -> if (::sdCardStorageBinding.isInitialized) highlightItem(sdCardStorageBinding)
            3 -> highlightItem(saveToStorageBinding)
            4 -> {
                binding?.childContainer?.let { layout ->
                    if (layout.childCount > 0) {
                        val childCount = layout.childCount
                        var i = 0
                        while (i < childCount) {
                            val storageItem = this.binding?.childContainer?.getChildAt(i)
                            val view = (storageItem as LinearLayout).getChildAt(0)
                            (view as ParentMenuItem).childMenus.firstOrNull { it.nameText.text == folderNavigator.currentLabel }?.let {
                                highlightItem(it)
                            }
                            i++
                        }
                    }
                }
            }
        }
    }

    /**
     * Battery observation is restored only if volumes were showing, which is judged by the
     * progress row being visible, as set by setVolumes.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        folderNavigator.addObserver(this)
        if (binding?.progressBinding?.root?.visibility == View.VISIBLE) {
            toolkitScsiManager.addObserver(this)
        }
        disposables = CompositeDisposable()
    }

    /**
     * Both observers are removed and pending subscriptions are disposed before super runs, so no
     * updates arrive at a detached view.
     */
    override fun onDetachedFromWindow() {
        folderNavigator.deleteObserver(this)
        toolkitScsiManager.removeObserver(this)
        disposables?.let {
            it.disposeAndClear()
        }
        disposables = null
        super.onDetachedFromWindow()
    }

    @SuppressLint("SetTextI18n")
    override fun update(observable: Observable?, arg: Any?) {
        // A CachePolicy update with state -1 and a negative count hides the battery icon. Any
        // other update shows its count as a percentage and turns it red below 10.
        if (observable is CachePolicy) {
            if (observable.state == -1 && observable.count < 0) {
                binding?.storageInfo?.iconView?.visibility = View.GONE
            } else {
                binding?.storageInfo?.iconView?.visibility = View.VISIBLE
                val colorId: Int
                colorId = if (observable.count < 10) {
                    R.color.dialog_title_color_red
                } else {
                    context.getAttrColorId(android.R.attr.textColorPrimary)
                }
                binding?.storageInfo?.nameText?.setTextColor(ContextCompat.getColor(context, colorId))
                binding?.storageInfo?.iconView?.setImageResource(toolkitScsiManager.state)
                binding?.storageInfo?.nameText?.text = "${String.format(context.getLocalizedString(R.string.label_battery_only_percent), observable.count)}${context.getLocalizedString(R.string.char_percentage)}"
            }

        } else if (observable is FolderNavigator) {
            // Only folder-navigator updates of type 0 move the highlight.
            if (arg is FolderNavigator.Update && arg.type == 0) {
                highlightCurrentFolder()
            }
        }
    }
}
