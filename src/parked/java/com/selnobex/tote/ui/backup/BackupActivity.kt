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
import app.cache.AppConstant
import app.cache.DefaultStore
import app.cache.PrefsUtils
import app.databinding2.ActivityBinding
import app.errors.ExternalDriveManager
import app.ext.addDisposable
import app.ext.getAttrColorId
import app.ext.getFileList
import app.ext.ioToMainSingle
import app.ext.setVisible
import app.backup.handlers.BackupViewModel
import app.cache.DebouncedClickListener
import app.backup.handlers.DismissListener
import app.backup.handlers.FileListCallback
import app.backup.handlers.SdCardCategoryListener
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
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

/**
 * Backup settings screen with one category row per content type. It also listens to the SD card
 * mount store while started, so the SD card row can appear or hide as the card is mounted or
 * removed.
 */
class BackupActivity : BaseActivity<ActivityBinding, BackupMvvmView, BackupViewModel>(), BackupCategoryView.Callbacks, BackupMvvmView, Observer {
  @Inject
  lateinit var prefUtils: PrefsUtils

  @Inject lateinit var rxPerMissions: RxPermissions

  @Inject
  lateinit var externalDriveManager: ExternalDriveManager

  @Inject
  lateinit var sdCardMountStatusObserver: DefaultStore

  private var pendingStartAction: Runnable? = null

  override val layoutId: Int
    get() = R.layout.activity_backup

  override fun injectComponent(component: ActivityComponent) {
    component.inject(this)
  }
    public override fun onStart() {
        super.onStart()
        // Runs a deferred action at most once. Whether or not one was queued, the slot is cleared
        // afterwards, so a later onStart never runs it again.
        pendingStartAction?.let { it.run() }.also { pendingStartAction = null }

        // Registered only between onStart and onStop, so mount updates never reach a stopped
        // activity. The matching removal is in onStop.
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

    binding.photosAndVideos.apply {
      setup(getString(R.string.label_photos_and_videos), Manifest.permission.READ_EXTERNAL_STORAGE,
              prefUtils.getPhotosAndVideosSize(), rxPerMissions)
      // The row is selectable only when the category is enabled in prefs and the view model
      // already holds a folder selection. A stale enabled flag alone does not mark it selected.
      setSelectable(prefUtils.isPhotosAndVideosEnabled() && viewModel.isPhotosAndVideosSelected, viewModel.isAllSelected)
      setCallbacks(this@BackupActivity)
      setToggleListener { checked -> prefUtils.setPhotosAndVideosEnabled(checked) }
    }

    binding.music.apply {
      setup(getString(R.string.label_music), Manifest.permission.READ_EXTERNAL_STORAGE, prefUtils.getMusicSize(), rxPerMissions)
      setChecked(prefUtils.isMusicEnabled())
      setCallbacks(this@BackupActivity)
      setToggleListener { checked -> prefUtils.setMusicEnabled(checked) }
    }

    binding.documents.apply {
      setup(getString(R.string.label_documents), Manifest.permission.READ_EXTERNAL_STORAGE, prefUtils.getDocumentsSize(), rxPerMissions)
      setChecked(prefUtils.isDocumentsEnabled())
      setCallbacks(this@BackupActivity)
      setToggleListener { checked -> prefUtils.setDocumentsEnabled(checked) }
    }

    binding.textMessages.visibility = View.GONE

    // The SD card row is offered only when a card directory resolves. Otherwise the binding flag
    // is false, and code that checks sdCardEnabled skips the row.
    if (FileUtils.getSdCardDir(this)?.path != null) {
      binding.setSdCardEnabled(true)
      binding.sdCard.setup(getString(R.string.lable_sd_card),
              Manifest.permission.READ_EXTERNAL_STORAGE,
              prefUtils.getSdCardSize(),
              rxPerMissions
      )
      // SD card backup depends on at least one other category being on. Photos and videos count
      // only if a non-empty set of selected files was saved. The !! relies on getStringSet
      // returning the non-null default when the key is absent.
      binding.sdCard.setCategoryEnabled(prefUtils.isMessagesEnabled() || prefUtils.isDocumentsEnabled() || prefUtils.isMusicEnabled() || (prefUtils.isPhotosAndVideosEnabled() && prefUtils.prefs.getStringSet("SELECTED_PHOTO_VIDEO_FILES", emptySet())!!.isNotEmpty()))
      binding.sdCard.setChecked(prefUtils.isSdCardBackupEnabled())
      binding.sdCard.setToggleListener { checked -> prefUtils.setSdCardBackupEnabled(checked) }
      binding.sdCard.setCallbacks(SdCardCategoryListener(this))
    } else {
      binding.setSdCardEnabled(false)
    }

    // With no backup running the screen shows the idle "backup now" state. Otherwise it shows the
    // running state and replays the current status.
    if (viewModel.backupOperation == null) {
      binding.backupNowButton.text = getString(R.string.action_backup_now)
      binding.backupNowButton.setBackgroundResource(R.color.bottomNavActive)
      binding.progress.visibility = View.INVISIBLE
      resetCategoryViews()
      
    } else {
      refreshBackupState()
      // show the status of the backup that is already running
      val backupOperationId = viewModel.fileOperationQueue.getBackupOperationId()
      if (backupOperationId != null) {
        viewModel.mvvmView?.let { view ->
          val queue = viewModel.fileOperationQueue
          view.onBackupStatusChanged(
              if (backupOperationId == queue.currentOperation?.operationId) queue.backupStatus.statusMap else HashMap())
        }
      }
    }
    refreshFolderSummary()
    updateBackupButtonEnabled()
    // Taps within 1000 ms are debounced so a double tap cannot start or cancel the backup twice.
    binding.backupNowButton.setOnClickListener(DebouncedClickListener(this, 1000L))
  }

  override fun onBackupStatusChanged(statusMap: HashMap<ContentTypes, BackupStatusForContent>) {
    // An empty map carries no news, so the rows keep their current state.
    if (statusMap.isEmpty()) return
    // Photos and videos share one row. Status is merged by precedence IN_PROGRESS > IN_QUEUE >
    // COMPLETED. A missing type counts as completed, so {PHOTOS: COMPLETED} with no VIDEOS entry
    // shows COMPLETED.
    if (statusMap.containsKey(ContentTypes.PHOTOS) || statusMap.containsKey(ContentTypes.VIDEOS)) {
      val photosStatus = statusMap[ContentTypes.PHOTOS]
      val videosStatus = statusMap[ContentTypes.VIDEOS]
      val inQueue = photosStatus == BackupStatusForContent.IN_QUEUE || videosStatus == BackupStatusForContent.IN_QUEUE
      val isCompleted = (photosStatus == BackupStatusForContent.COMPLETED || photosStatus == null) && (videosStatus == BackupStatusForContent.COMPLETED || videosStatus == null)
      if (photosStatus == BackupStatusForContent.IN_PROGRESS || videosStatus == BackupStatusForContent.IN_PROGRESS) {
        binding.photosAndVideos.setStatus(BackupStatusForContent.IN_PROGRESS, prefUtils.getPhotosAndVideosSize())
      } else if (inQueue) {
        binding.photosAndVideos.setStatus(BackupStatusForContent.IN_QUEUE, prefUtils.getPhotosAndVideosSize())
      } else if (isCompleted) {
        binding.photosAndVideos.setStatus(BackupStatusForContent.COMPLETED, prefUtils.getPhotosAndVideosSize())
      }
    }

    // A category with no entry in the map only has its size refreshed, and its status is left
    // alone.
    statusMap[ContentTypes.MUSIC]?.let {
      binding.music.setStatus(it, prefUtils.getMusicSize())
    } ?: run {
      binding.music.setSize(prefUtils.getMusicSize())
    }
    statusMap[ContentTypes.DOCUMENT]?.let {
      binding.documents.setStatus(it, prefUtils.getDocumentsSize())
    } ?: run {
      binding.documents.setSize(prefUtils.getDocumentsSize())
    }
    statusMap[ContentTypes.MESSAGE]?.let {
      binding.textMessages.setStatus(it, prefUtils.getMessagesSize())
    } ?: run {
      binding.textMessages.setSize(prefUtils.getMessagesSize())
    }
    statusMap[ContentTypes.SDCARD]?.let {
      binding.sdCard.setStatus(it, prefUtils.getSdCardSize())
    } ?: run {
      binding.sdCard.setSize(prefUtils.getSdCardSize())
    }

    // The backup counts as finished only when every reported type is COMPLETED. For example, three
    // entries with two COMPLETED keep the running UI.
    if (statusMap.values.filter { it == BackupStatusForContent.COMPLETED }.size == statusMap.size) {
      resetBackupUi()
      binding.photosAndVideos.setActive(binding.photosAndVideos.isChecked)
    }
  }

  override fun onCategoryChecked(isChecked: Boolean, id: Int) {
    // Checking the row loads the local file list once, when no selection exists yet. Unchecking
    // clears the saved and in-memory folder selection so nothing stale is backed up later.
    if (id == binding.photosAndVideos.id) {
      if (binding.photosAndVideos.isChecked) {
        // load the local file list to select the photos and videos
        if (!viewModel.isPhotosAndVideosSelected) {
          val source = StorageSDKFileSource.javaIOSource(AppConstant.LOCAL_ROOT_PATH)
          val disposable = getFileList(source).ioToMainSingle().subscribe(FileListCallback(viewModel, source))
          // Added to the view model's disposables so the load is cancelled along with the view
          // model, not leaked.
          viewModel.compositeDisposable.addDisposable(disposable)
        }
      } else if (viewModel.isPhotosAndVideosSelected) {
        prefUtils.setAllowedPhotosVideosPaths(ArrayList())
        prefUtils.setAllowedPhotosVideosPathsMisc(ArrayList())
        prefUtils.setAllowedPhotosVideosPathsUnselected(ArrayList())
        binding.photosAndVideos.setChecked(false)
        binding.photosAndVideos.setActive(false)
        viewModel.miscFolders?.clear()
        viewModel.selectedFolders?.clear()
        viewModel.unselectedFolders?.clear()
        refreshFolderSummary()
      }
    }
    // Non-short-circuit and/or are used. Every operand is evaluated, but the result matches && and
    // ||.
    val enableSdCard = (FileUtils.getSdCardDir(this) != null) and (binding.photosAndVideos.isChecked or binding.music.isChecked or
        binding.documents.isChecked)

    val sdCard = binding.sdCard
    // The SD card row is touched only while visible. Disabling it when no other category is
    // checked keeps the rule set in onCreate.
    if (sdCard.visibility == View.VISIBLE) {
      if (enableSdCard) {
        binding.sdCard.reset()
      } else {
        binding.sdCard.setCategoryEnabled(false)
      }
    }
    updateBackupButtonEnabled()
  }

  fun updateBackupButtonEnabled() {
    // sdCardEnabled is a nullable binding flag, so it is compared with true rather than
    // dereferenced.
    val enable = (binding.photosAndVideos.isChecked or binding.documents.isChecked or
        binding.music.isChecked or
        (binding.sdCardEnabled == true && binding.sdCard.isChecked))
    binding.backupNowButton.isEnabled = enable
    binding.backupNowButton.setBackgroundColor(ContextCompat.getColor(this, when (enable) {
      true -> R.color.colorAccent
      else -> R.color.grayish
    }))
  }

  fun resetCategoryViews() {
    binding.photosAndVideos.reset()
    binding.music.reset()
    binding.documents.reset()
    // The SD card row is reset only when it exists and its backup is on.
    if(binding.sdCardEnabled == true){
      if (prefUtils.isSdCardBackupEnabled())
        binding.sdCard.reset()
    }
  }

  override fun resetBackupUi() {
    // While the drive is busy the idle state is not restored. If a backup operation is still
    // recorded, the user gets the failure dialog with error code 1 instead.
    if (externalDriveManager.isBusy) {
      if (viewModel.backupOperation != null) {
        backupFailedDialog(BackupErrorException(1, resources))
      }
    } else {
      binding.photosAndVideos.updateSize(prefUtils.getPhotosAndVideosSize())
      binding.music.updateSize(prefUtils.getMusicSize())
      binding.documents.updateSize(prefUtils.getDocumentsSize())
      binding.textMessages.updateSize(prefUtils.getMessagesSize())
      binding.sdCard.updateSize(prefUtils.getSdCardSize())

      binding.backupNowButton.text = getString(R.string.action_backup_now)
      binding.backupNowButton.setBackgroundResource(R.color.bottomNavActive)
      binding.progress.visibility = View.INVISIBLE
      resetCategoryViews()
    }
  }

  override fun onBackupStopped() {
    binding.backupNowButton.setBackgroundResource(R.color.bottomNavActive)
    binding.backupNowButton.text = getString(R.string.action_backup_now)
    binding.progress.visibility = View.INVISIBLE
    refreshFolderSummary()
  }

  /**
   * Shows every enabled category as IN_QUEUE and switches the button to Cancel. It is used when a
   * backup is already running as the screen opens.
   */
  override fun refreshBackupState() {
    val status = BackupStatusForContent.IN_QUEUE
    binding.photosAndVideos.setSelectionState(prefUtils.isPhotosAndVideosEnabled(), viewModel.isAllSelected)
    binding.music.setCategoryEnabled(prefUtils.isMusicEnabled())
    binding.documents.setCategoryEnabled(prefUtils.isDocumentsEnabled())
    binding.textMessages.setCategoryEnabled(prefUtils.isMessagesEnabled())

    if (prefUtils.isPhotosAndVideosEnabled()) {
      // Misc folders are read from a raw prefs key. When that set is absent this becomes an empty
      // set, not null.
      viewModel.updateFolderSelection(
          (prefUtils.prefs.getStringSet("allowPhotosVideosPathsMisc", LinkedHashSet())?.toList() ?: ArrayList<String>()).toHashSet(),
          prefUtils.getAllowedPhotosVideosPaths().toHashSet(),
          prefUtils.getAllowedPhotosVideosPathsUnselected().toHashSet())
      refreshFolderSummary()
      binding.photosAndVideos.setActive(false)
      binding.photosAndVideos.setStatus(status, prefUtils.getPhotosAndVideosSize())
    }

    if (prefUtils.isMusicEnabled()) {
      binding.music.setStatus(status, prefUtils.getMusicSize())
    }

    if (prefUtils.isDocumentsEnabled()) {
      binding.documents.setStatus(status, prefUtils.getDocumentsSize())
    }

    if (prefUtils.isMessagesEnabled()) {
      binding.textMessages.setStatus(status, prefUtils.getMessagesSize())
    }

    // The !! assumes onCreate has already set the SD card flag.
    if (binding.sdCardEnabled!! && prefUtils.isSdCardBackupEnabled()) {
      binding.sdCard.setStatus(status, prefUtils.getSdCardSize())
    }
    binding.backupNowButton.text = getString(android.R.string.cancel)
    binding.backupNowButton.setBackgroundResource(R.color.bottomNavInactive)
    binding.progress.setVisible(true)
  }

  override fun onBackupFailed(exception: BackupErrorException) {
    backupFailedDialog(exception)
  }

  override fun onBackupError(throwable: Throwable) {
    // Error callbacks may arrive off the main thread. A cancellation is reported as the low
    // battery case, and other errors fall back to a generic message when theirs is null.
    runOnUiThread {
      when (throwable) {
        is OperationCanceledException -> {
          showLowBatteryDialog()
        }
        else -> showToast(throwable.message ?: getString(R.string.message_backup_start_failed))
      }
    }
  }

  override fun showToast(message: String) {
    // Blank messages are dropped instead of showing an empty toast.
    if (message.isBlank()) return
    runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
  }

  override fun closeScreen() {
    super.finish()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The folder selection changes only on an OK result from the filter screen. The summary is
    // refreshed either way.
    if (requestCode == FOLDER_FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      viewModel.updateFolderSelection(
          misc = data?.getStringArrayListExtra("INTENT_KEY_FOLDERS_LIST_MISC")?.toHashSet(),
          selected = data?.getStringArrayListExtra("INTENT_KEY_FOLDERS_LIST_SELECTED")?.toHashSet(),
          unselected = data?.getStringArrayListExtra("INTENT_KEY_FOLDERS_UNSELECTED")?.toHashSet())

    }
    refreshFolderSummary()
  }

  override fun refreshFolderSummary() {
    binding.photosAndVideos.setActive(viewModel.isPhotosAndVideosSelected)
    binding.photosAndVideos.setSelectable(viewModel.isPhotosAndVideosSelected, viewModel.isAllSelected)
    // Folder names are sorted by length, shortest first, using LengthComparator.
    val list = viewModel.selectedFolders?.map { StorageSDKFileSource.javaIOSource(it).name }?.sortedWith(LengthComparator())
    if (list?.isNotEmpty() == true) {
      // With more than 4 folders, the first four are shown comma-joined without spaces, then "+N".
      // For example, 6 folders give "a,bb,ccc,dddd +2". With 4 or fewer, they are joined with ",
      // ".
      val override = when (list.size > 4) {
        true -> "${TextUtils.join(",", list.take(4))}${" +${viewModel.selectedFolders?.let { it.size - 4 }}"}"
        false -> TextUtils.join(", ", list)
      }
      binding.photosAndVideos.setFolderSummary(override)
    } else binding.photosAndVideos.setFolderSummary(null)
  }

  override fun onEditPhotoSelectionClicked() {
    logEvent("backup_activity_edit_photo_selection_clicked")
    // The selection cannot be edited while a backup operation exists.
    if (viewModel.backupOperation == null) {
      startActivityForResult(FolderPhotoVideoFilterActivity.createIntent(this, 0, "ACTION_FOLDER_FILTER_BACKUP",
          viewModel.selectedFolders,
          viewModel.miscFolders,
          viewModel.unselectedFolders,
          StorageSDKFileSource.javaIOSource(AppConstant.LOCAL_ROOT_PATH)), FOLDER_FILTER_REQUEST_CODE)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    if (item?.itemId == android.R.id.home) {
      finish()
      return true
    } else return super.onOptionsItemSelected(item)
  }

  override fun update(o: Observable?, messageReceived: Any?) {
    if (o is DefaultStore) {
      // Only DefaultStore notifications are handled. A null status leaves the SD card flag
      // unchanged.
      o.sdCardStatus?.let { binding.setSdCardEnabled(it.isMounted) }
    }
  }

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
    private const val FOLDER_FILTER_REQUEST_CODE = 123
  }

}
