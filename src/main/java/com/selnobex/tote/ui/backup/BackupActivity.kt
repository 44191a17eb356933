/*
 * Drives the backup settings screen: rows for photos and videos, music, documents and an optional
 * SD card are bound in onCreate from stored prefs and the view model's selection. After that they
 * track the backup start, per-type status, stop, cancel, completion and error callbacks that
 * BackupMvvmView defines. Toggling a row goes through onCategoryChecked, which loads or clears the
 * photo/video selection, enables or disables the SD card row and recomputes the Backup Now button.
 * The folder filter screen returns an edited selection through onActivityResult, and
 * refreshFolderSummary redraws the photos row footer from it. Between onStart and onStop the
 * activity observes the SD card mount store and toggles the SD card row from its status.
 */
package com.selnobex.tote.ui.backup

import android.Manifest
import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.backup.files.BackupErrorException
import app.cache.DefaultStore
import app.cache.PrefsUtils
import app.databinding2.ActivityBinding
import app.errors.ExternalDriveManager
import app.ext.addDisposable
import app.ext.getAttrColorId
import app.ext.getFileList
import app.ext.ioToMainSingle
import app.ext.setVisible
import app.backup.handlers.BackupNowClickListener
import app.backup.handlers.BackupViewModel
import app.backup.handlers.DismissListener
import app.backup.handlers.FileListCallback
import app.backup.handlers.SdCardCategoryListener
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.AppConstants
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.folderfilter.FolderPhotoVideoFilterActivity
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.FileUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import timber.log.Timber
import unnamed.BackupToggleListener

class BackupActivity : BaseActivity<ActivityBinding, BackupMvvmView, BackupViewModel>(), BackupCategoryView.Callbacks, BackupMvvmView, Observer {
  @Inject
  lateinit var prefUtils: PrefsUtils

  @Inject lateinit var rxPerMissions: RxPermissions

  @Inject
  lateinit var externalDriveManager: ExternalDriveManager

  @Inject
  lateinit var sdCardMountStatusObserver: DefaultStore

  /**
   * Action run once on the next onStart, then cleared so it does not repeat on later starts.
   */
  private var pendingStartAction: Runnable? = null

  override fun getLayoutId(): Int = R.layout.activity_backup

  override fun injectDependencies(activityComponent: ActivityComponent) {
    activityComponent.injectBackup(this)
  }
    public override fun onStart() {
        super.onStart()
        // The also block runs even when the field is null, so the field is null after every start.
        pendingStartAction?.let { it.run() }.also { pendingStartAction = null }

        // Registration is paired with removal in onStop, so update only fires while the screen is
        // started and the store keeps no reference to a stopped activity.
        sdCardMountStatusObserver.addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        sdCardMountStatusObserver.deleteObserver(this)
    }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setSupportActionBar(binding.toolbar)

    supportActionBar?.apply {
      setTitle(getString(R.string.action_backup))
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
    }
    Timber.d("components initialized")

    // The "size" prefs hold each category's last backup date.
    binding.photosAndVideos.apply {
      // showNext is set only for this row; the other rows use bindItem's default.
      bindItem(getString(R.string.label_photos_and_videos), Manifest.permission.READ_EXTERNAL_STORAGE,
              prefUtils.getPhotosAndVideosSize(), rxPerMissions, showNext = true)
      // The row is checked only when the category is enabled in prefs and the view model
      // already holds a selection. A stale enabled flag alone does not mark it checked. A partial
      // selection gets the blue tint.
      setChecked(prefUtils.isPhotosAndVideosEnabled() && viewModel.hasSelectedPhotoVideoFiles(), viewModel.isPhotoVideoPartlySelected())
      setCallbacks(this@BackupActivity)
      // Each row's toggle listener gets its own numeric id (0, 1 and 2 here, 4 for the SD card
      // row) plus this activity.
      setCheckedListener(BackupToggleListener(0, this@BackupActivity))
    }

    binding.music.apply {
      bindItem(getString(R.string.label_music), Manifest.permission.READ_EXTERNAL_STORAGE, prefUtils.getMusicSize(), rxPerMissions)
      setChecked(prefUtils.isMusicEnabled())
      setCallbacks(this@BackupActivity)
      setCheckedListener(BackupToggleListener(1, this@BackupActivity))
    }

    binding.documents.apply {
      bindItem(getString(R.string.label_documents), Manifest.permission.READ_EXTERNAL_STORAGE, prefUtils.getDocumentsSize(), rxPerMissions)
      setChecked(prefUtils.isDocumentsEnabled())
      setCallbacks(this@BackupActivity)
      setCheckedListener(BackupToggleListener(2, this@BackupActivity))
    }

    // The text messages row is hidden, though status updates below still write to it.
    binding.textMessages.visibility = View.GONE

    // The SD card row is offered only when FileUtils finds an SD card directory with a path, and
    // sdCardEnabled on the binding records the outcome for later checks.
    if (FileUtils.getSdCardDir(this)?.path != null) {
      binding.setSdCardEnabled(true)
      binding.sdCard.bindItem(getString(R.string.lable_sd_card),
              Manifest.permission.READ_EXTERNAL_STORAGE,
              prefUtils.getSdCardSize(),
              rxPerMissions
      )
      // Enabled only if another category is enabled in prefs. Photos and videos count only with a
      // non-empty stored selection, so photos enabled with an empty SELECTED_PHOTO_VIDEO_FILES set
      // and nothing else enabled leaves this row disabled.
      binding.sdCard.isEnabled = (prefUtils.isMessagesEnabled() || prefUtils.isDocumentsEnabled() || prefUtils.isMusicEnabled() || (prefUtils.isPhotosAndVideosEnabled() && prefUtils.prefs.getStringSet("SELECTED_PHOTO_VIDEO_FILES", emptySet())!!.isNotEmpty()))
      binding.sdCard.setChecked(prefUtils.isSdCardBackupEnabled())
      binding.sdCard.setCheckedListener(BackupToggleListener(4, this))
      binding.sdCard.setCallbacks(SdCardCategoryListener(this))
    } else {
      binding.setSdCardEnabled(false)
    }

    // A null status text is taken as no backup running, so the button shows Backup Now and the
    // rows are reset. Otherwise the rows are put into the queued state and the button becomes
    // Cancel.
    if (viewModel.getStatusText() == null) {
      binding.backupNowButton.text = getString(R.string.action_backup_now)
      binding.backupNowButton.setBackgroundResource(R.color.bottomNavActive)
      binding.progress.visibility = View.INVISIBLE
      resetCategoryViews()
      
    } else {
      // The running backup's per-type statuses arrive through updateContentStatuses.
      refreshBackupState()
    }
    refreshFolderSummary()
    updateBackupButtonEnabled()
    binding.backupNowButton.setOnClickListener(BackupNowClickListener(this, 1000L))
  }

  /**
   * Photos and videos share one row, so their two statuses are merged: in progress wins, then in
   * queue, then completed, with a missing type counting as completed. For example,
   * PHOTOS=COMPLETED with VIDEOS=IN_QUEUE shows in queue, and PHOTOS=COMPLETED alone shows
   * completed. Any other combination leaves the row unchanged.
   */
  override fun updateContentStatuses(statusMap: HashMap<ContentTypes, BackupStatusForContent>) {
    // Without this, an empty map would pass the all-completed check below (0 of 0) and reset the
    // UI.
    if (statusMap.isEmpty()) return
    if (statusMap.containsKey(ContentTypes.PHOTOS) || statusMap.containsKey(ContentTypes.VIDEOS)) {
      val photosStatus = statusMap[ContentTypes.PHOTOS]
      val videosStatus = statusMap[ContentTypes.VIDEOS]
      val inQueue = photosStatus == BackupStatusForContent.IN_QUEUE || videosStatus == BackupStatusForContent.IN_QUEUE
      val isCompleted = (photosStatus == BackupStatusForContent.COMPLETED || photosStatus == null) && (videosStatus == BackupStatusForContent.COMPLETED || videosStatus == null)
      if (photosStatus == BackupStatusForContent.IN_PROGRESS || videosStatus == BackupStatusForContent.IN_PROGRESS) {
        binding.photosAndVideos.updateStatus(BackupStatusForContent.IN_PROGRESS, prefUtils.getPhotosAndVideosSize())
      } else if (inQueue) {
        binding.photosAndVideos.updateStatus(BackupStatusForContent.IN_QUEUE, prefUtils.getPhotosAndVideosSize())
      } else if (isCompleted) {
        binding.photosAndVideos.updateStatus(BackupStatusForContent.COMPLETED, prefUtils.getPhotosAndVideosSize())
      }
    }

    // A type absent from the map only gets its last backup text refreshed; its row status stays as
    // it was.
    statusMap[ContentTypes.MUSIC]?.let {
      binding.music.updateStatus(it, prefUtils.getMusicSize())
    } ?: run {
      binding.music.setLastBackup(prefUtils.getMusicSize())
    }
    statusMap[ContentTypes.DOCUMENT]?.let {
      binding.documents.updateStatus(it, prefUtils.getDocumentsSize())
    } ?: run {
      binding.documents.setLastBackup(prefUtils.getDocumentsSize())
    }
    statusMap[ContentTypes.MESSAGE]?.let {
      binding.textMessages.updateStatus(it, prefUtils.getMessagesSize())
    } ?: run {
      binding.textMessages.setLastBackup(prefUtils.getMessagesSize())
    }
    statusMap[ContentTypes.SDCARD]?.let {
      binding.sdCard.updateStatus(it, prefUtils.getSdCardSize())
    } ?: run {
      binding.sdCard.setLastBackup(prefUtils.getSdCardSize())
    }

    // When every reported status is COMPLETED, for example MUSIC=COMPLETED and DOCUMENT=COMPLETED,
    // the backup is treated as finished and the idle UI is restored. A single IN_PROGRESS entry
    // keeps the current state.
    if (statusMap.values.filter { it == BackupStatusForContent.COMPLETED }.size == statusMap.size) {
      resetBackupUi()
      // After the reset, the photos row's activated look mirrors whether it is checked.
      binding.photosAndVideos.isActivated = binding.photosAndVideos.isChecked
    }
  }

  override fun onSelectionChanged(isSelected: Boolean, position: Int) = onCategoryChecked(isSelected, position)

  override fun onActionClicked() = onEditPhotoSelectionClicked()

  /**
   * id is compared with the photos row's view id. Every call ends by re-deriving the SD card row
   * and the button from the rows' current checked flags.
   */
  fun onCategoryChecked(isChecked: Boolean, id: Int) {
    if (id == binding.photosAndVideos.id) {
      if (binding.photosAndVideos.isChecked) {
        // load the local file list to select the photos and videos
        if (!viewModel.hasSelectedPhotoVideoFiles()) {
          val source = StorageSDKFileSource.javaIOSource(AppConstants.externalStoragePath)
          val disposable = getFileList(source).ioToMainSingle().subscribe(FileListCallback(viewModel, source))
          viewModel.disposables.addDisposable(disposable)
        }
      } else if (viewModel.hasSelectedPhotoVideoFiles()) {
        prefUtils.setAllowedPhotosVideosPaths(ArrayList())
        prefUtils.setAllowedPhotosVideosPathsMisc(ArrayList())
        prefUtils.setAllowedPhotosVideosPathsUnselected(ArrayList())
        binding.photosAndVideos.setChecked(false)
        binding.photosAndVideos.isActivated = false
        viewModel.selectedFiles?.clear()
        viewModel.selectedPhotoVideoFiles?.clear()
        viewModel.selectedFolders?.clear()
        refreshFolderSummary()
      }
    }
    // The SD card row is usable only with an SD card present and at least one other category
    // checked.
    val enableSdCard = (FileUtils.getSdCardDir(this) != null) and (binding.photosAndVideos.isChecked or binding.music.isChecked or
        binding.documents.isChecked)

    val sdCard = binding.sdCard
    // Enabling goes through resetState, while disabling only clears isEnabled; a row that is not
    // visible is left alone.
    if (sdCard.visibility == View.VISIBLE) {
      if (enableSdCard) {
        binding.sdCard.resetState()
      } else {
        binding.sdCard.isEnabled = false
      }
    }
    updateBackupButtonEnabled()
  }

  /**
   * Any checked category row enables the button. The SD card row counts only when sdCardEnabled is
   * true, so a null flag is treated as off.
   */
  fun updateBackupButtonEnabled() {
    val enable = (binding.photosAndVideos.isChecked or binding.documents.isChecked or
        binding.music.isChecked or
        (binding.sdCardEnabled == true && binding.sdCard.isChecked))
    binding.backupNowButton.isEnabled = enable
    binding.backupNowButton.setBackgroundColor(ContextCompat.getColor(this, when (enable) {
      true -> R.color.colorAccent
      else -> R.color.grayish
    }))
  }

  /**
   * The SD card row is reset only when it is offered and its backup is enabled in prefs.
   */
  fun resetCategoryViews() {
    binding.photosAndVideos.resetState()
    binding.music.resetState()
    binding.documents.resetState()
    if(binding.sdCardEnabled == true){
      if (prefUtils.isSdCardBackupEnabled())
        binding.sdCard.resetState()
    }
  }

  private fun resetBackupUi() {
    // While the drive is not connected the idle state is not restored. If a backup operation is
    // still recorded, the user gets the failure dialog with error code 1 instead.
    if (!externalDriveManager.isDeviceConnected()) {
      if (viewModel.getStatusText() != null) {
        backupFailedDialog(BackupErrorException(1, resources))
      }
    } else {
      // The last backup texts are refreshed from prefs before the rows are reset to idle.
      binding.photosAndVideos.setLastBackup(prefUtils.getPhotosAndVideosSize())
      binding.music.setLastBackup(prefUtils.getMusicSize())
      binding.documents.setLastBackup(prefUtils.getDocumentsSize())
      binding.textMessages.setLastBackup(prefUtils.getMessagesSize())
      binding.sdCard.setLastBackup(prefUtils.getSdCardSize())

      binding.backupNowButton.text = getString(R.string.action_backup_now)
      binding.backupNowButton.setBackgroundResource(R.color.bottomNavActive)
      binding.progress.visibility = View.INVISIBLE
      resetCategoryViews()
    }
  }

  /**
   * Restores the button and progress bar like resetBackupUi, but leaves row statuses and
   * last-backup texts untouched and does not check the drive connection.
   */
  override fun onBackupStopped() {
    binding.backupNowButton.setBackgroundResource(R.color.bottomNavActive)
    binding.backupNowButton.text = getString(R.string.action_backup_now)
    binding.progress.visibility = View.INVISIBLE
    refreshFolderSummary()
  }

  /**
   * Every category enabled in prefs is marked IN_QUEUE whatever its real progress, and later
   * updateContentStatuses calls refine that. The button becomes Cancel and progress is shown.
   */
  private fun refreshBackupState() {
    val status = BackupStatusForContent.IN_QUEUE
    binding.photosAndVideos.setChecked(prefUtils.isPhotosAndVideosEnabled(), viewModel.isPhotoVideoPartlySelected())
    // Rows other than photos and videos are enabled or disabled from prefs rather than checked.
    binding.music.isEnabled = prefUtils.isMusicEnabled()
    binding.documents.isEnabled = prefUtils.isDocumentsEnabled()
    binding.textMessages.isEnabled = prefUtils.isMessagesEnabled()

    if (prefUtils.isPhotosAndVideosEnabled()) {
      // Restores the selection from prefs so the footer matches what is being backed up; the misc
      // set is read straight from prefs by its key.
      viewModel.updateSelection(
          (prefUtils.prefs.getStringSet("allowPhotosVideosPathsMisc", LinkedHashSet())?.toList() ?: ArrayList<String>()).toHashSet(),
          prefUtils.getAllowedPhotosVideosPaths().toHashSet(),
          prefUtils.getAllowedPhotosVideosPathsUnselected().toHashSet())
      refreshFolderSummary()
      binding.photosAndVideos.isActivated = false
      binding.photosAndVideos.updateStatus(status, prefUtils.getPhotosAndVideosSize())
    }

    if (prefUtils.isMusicEnabled()) {
      binding.music.updateStatus(status, prefUtils.getMusicSize())
    }

    if (prefUtils.isDocumentsEnabled()) {
      binding.documents.updateStatus(status, prefUtils.getDocumentsSize())
    }

    if (prefUtils.isMessagesEnabled()) {
      binding.textMessages.updateStatus(status, prefUtils.getMessagesSize())
    }

    // The !! relies on onCreate having set sdCardEnabled in both of its branches before this runs.
    if (binding.sdCardEnabled!! && prefUtils.isSdCardBackupEnabled()) {
      binding.sdCard.updateStatus(status, prefUtils.getSdCardSize())
    }
    binding.backupNowButton.text = getString(android.R.string.cancel)
    binding.backupNowButton.setBackgroundResource(R.color.bottomNavInactive)
    binding.progress.setVisible(true)
  }

  override fun onBackupStarted() = refreshBackupState()

  override fun onBackupCancelled() = resetBackupUi()

  /**
   * Unlike a cancel, completion also redraws the photo/video footer.
   */
  override fun onBackupCompleted() {
    resetBackupUi()
    refreshFolderSummary()
  }

  override fun hideProgress() {
    binding.progress.visibility = View.INVISIBLE
  }

  /**
   * A null message becomes an empty string, which showToast drops.
   */
  override fun showMessage(message: String?) = showToast(message ?: "")

  override fun showBackupFailed(code: BackupErrorException?) {
    code?.let { backupFailedDialog(it) }
  }

  /**
   * OperationCanceledException is shown as the low battery dialog. Any other error shows its
   * message, or a generic start-failure text when the message is null. The work is posted to the
   * UI thread, so callers on any thread can use this.
   */
  override fun showError(throwable: Throwable) {
    runOnUiThread {
      when (throwable) {
        is OperationCanceledException -> {
          showLowBatteryDialog()
        }
        else -> showToast(throwable.message ?: getString(R.string.message_backup_start_failed))
      }
    }
  }

  fun showToast(message: String) {
    // Blank messages produce no toast.
    if (message.isBlank()) return
    runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
  }

  fun closeScreen() {
    super.finish()
  }

  /**
   * The selection is replaced only for an OK result from the folder filter, but the footer is
   * refreshed on every result. Missing extras reach updateSelection as null.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == FOLDER_FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      viewModel.updateSelection(
          files = data?.getStringArrayListExtra("INTENT_KEY_FOLDERS_LIST_MISC")?.toHashSet(),
          photoVideoFiles = data?.getStringArrayListExtra("INTENT_KEY_FOLDERS_LIST_SELECTED")?.toHashSet(),
          folders = data?.getStringArrayListExtra("INTENT_KEY_FOLDERS_UNSELECTED")?.toHashSet())

    }
    refreshFolderSummary()
  }

  /**
   * The footer lists each selected path's name from StorageSDKFileSource, sorted shortest first.
   * With more than 4, the first 4 are joined and the remainder counted, so 6 names give
   * "a,bb,ccc,dddd +2". With 1 to 4 names they are joined with ", ", and no selection clears the
   * footer.
   */
  fun refreshFolderSummary() {
    binding.photosAndVideos.isActivated = viewModel.hasSelectedPhotoVideoFiles()
    binding.photosAndVideos.setActionVisible(viewModel.hasSelectedPhotoVideoFiles())
    val list = viewModel.selectedPhotoVideoFiles?.map { StorageSDKFileSource.javaIOSource(it).name }?.sortedWith(LengthComparator())
    if (list?.isNotEmpty() == true) {
      val override = when (list.size > 4) {
        true -> "${TextUtils.join(",", list.take(4))}${" +${viewModel.selectedPhotoVideoFiles?.let { it.size - 4 }}"}"
        false -> TextUtils.join(", ", list)
      }
      binding.photosAndVideos.setFooterText(override)
    } else binding.photosAndVideos.setFooterText(null)
  }

  /**
   * The filter screen opens only while no backup is running (null status text). It receives the
   * current three selections and the external storage source, and its result comes back to
   * onActivityResult under FOLDER_FILTER_REQUEST_CODE.
   */
  fun onEditPhotoSelectionClicked() {
    trackButtonClick("backup_activity_edit_photo_selection_clicked")
    if (viewModel.getStatusText() == null) {
      startActivityForResult(FolderPhotoVideoFilterActivity.createIntent(this, 0, "ACTION_FOLDER_FILTER_BACKUP",
          viewModel.selectedPhotoVideoFiles,
          viewModel.selectedFiles,
          viewModel.selectedFolders,
          StorageSDKFileSource.javaIOSource(AppConstants.externalStoragePath)), FOLDER_FILTER_REQUEST_CODE)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    } else return super.onOptionsItemSelected(item)
  }

  /**
   * Called by the store only while this activity is registered between onStart and onStop; a null
   * status leaves the SD card flag as it is.
   */
  override fun update(o: Observable?, messageReceived: Any?) {
    if (o is DefaultStore) {
      o.status?.let { binding.setSdCardEnabled(it.enabled) }
    }
  }

  /**
   * The message is formatted with the device name from prefs, and the dismiss action goes to
   * DismissListener.
   */
  private fun showLowBatteryDialog() {
    val title = getString(R.string.title_file_operation_cancelled_due_to_low_battery)
    val message =
        getString(R.string.message_file_operation_cancelled_due_to_low_battery)
            .format(prefUtils.deviceName)
    val labelDismiss = getString(R.string.label_dismiss)
    UiUtils.showConfirmDialogWithCheckBox(this, title, message, labelDismiss, R.color.turtle_green, "",
            DismissListener(this), null,
            textColor = this.getAttrColorId(android.R.attr.textColorPrimary))
  }

  companion object {
    /**
     * onActivityResult matches on this code to tell folder filter results from others.
     */
    private const val FOLDER_FILTER_REQUEST_CODE = 123
  }

}
