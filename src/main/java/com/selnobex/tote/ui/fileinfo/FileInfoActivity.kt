/*
 * Shows a detail screen for one file or folder: title, type icon, extension, size, location,
 * modification date and, for folders, recursive totals. onCreate reads the intent extras. An Audio
 * extra with a storage file fills the rows directly. Otherwise the path extra becomes a source
 * whose file info is loaded through ioToMainSingle and handed to populateFileInfo. Each row from
 * addInfoRow is tagged with its key, so setInfoText can later find it by that tag and replace its
 * value. Folder totals are counted on an io thread and cached in the shared folderStats map, so
 * reopening the same source shows them immediately.
 */
package com.selnobex.tote.ui.fileinfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.ext.ioToMainSingle
import app.ext.formatFileSize
import app.ext.isAudioFile
import app.ext.isImageFile
import app.ext.isVideoFile
import app.ext.getFileInfo
import app.ext.addDisposable
import app.ext.separateSourceNameAndExtension
import app.ext.formatDurationHms
import app.ext.formatBytesWithUnit
import app.ext.getActionLabelRes
import com.yariksoffice.lingver.Lingver
import app.databinding2.FilePreviewBinding
import app.databinding2.FileInfoDividerBinding
import app.databinding2.BaseTextInfoBinding
import app.fileinfo.FileInfoViewModel
import app.fileinfo.FolderSizeCache

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileExtensionUtils.FILE_TYPES
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.Audio

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import io.reactivex.schedulers.Schedulers
import app.ext.getFileSize
import app.ext.getModifiedDate

class FileInfoActivity : BaseActivity<FilePreviewBinding, FileInfoView, FileInfoViewModel>(), FileInfoView {
    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.injectFileInfo(this)
    }

    override fun getLayoutId() = R.layout.activity_file_info

    var dataUri: Uri? = null

    /**
     * Set only in onCreate's non-audio branch; populateFileInfo reads its path for the Location
     * row.
     */
    var fileSource: StorageSDKFileSource? = null
    var audioItem: Audio? = null

    /**
     * Holds the folder-scan subscription so onDestroy can cancel it.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Updates a row built earlier by addInfoRow, found through its tag. An empty key or value
     * leaves the row unchanged, so a placeholder "" never overwrites a shown value.
     */
    override fun setInfoText(infoType: String, info: String) {
        if (infoType.isNotEmpty() && info.isNotEmpty()) {

            try {
                val rootView: LinearLayout = binding.containerFileInfo.findViewWithTag(infoType)
                // The row layout keeps its value TextView at index 1; rows with fewer children are
                // skipped.
                if (rootView.childCount > 1) {
                    (rootView.getChildAt(1) as TextView).text = info
                }
            } catch (ise: IllegalStateException) {
                Timber.d("IllegalStateException ")
            }

        } else {
            Timber.d("info is empty ")
        }


    }

    /**
     * Changes visibility only when it actually differs, so repeated calls are harmless.
     */
    override fun showThumbnailProgress(show: Boolean) {
        if (show) {
            if (binding.progressThumbnail.visibility == View.GONE) binding.progressThumbnail.visibility =
                View.VISIBLE
        }

        if (!show) {
            if (binding.progressThumbnail.visibility == View.VISIBLE) binding.progressThumbnail.visibility = View.GONE
        }
    }


    /**
     * Rows and dividers stack in call order, so the divider's position depends on when this is
     * called.
     */
    fun addDividerView() {
        binding.containerFileInfo.addView(
            FileInfoDividerBinding.inflate(
                layoutInflater
            ).root
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataUri = intent.getParcelableExtra("DATA_URI")
        audioItem = intent.getParcelableExtra("AUDIO")

        // apply returns its non-null receiver, so the run branch below runs only when there is no
        // Audio extra or it has no storage file.
        audioItem?.storageFile?.apply {
            binding.title.text = audioItem?.source?.run { separateSourceNameAndExtension().first }
            applyFileIcon(this)

            // The type row shows the extension with its dot, e.g. "song.mp3" gives ".mp3"; a name
            // without a dot gets no type row.
            val dotIndex = name.lastIndexOf('.')
            if (dotIndex >= 0) {
                addInfoRow(getString(R.string.label_file_type), name.substring(dotIndex))
            }

            // formatBytesWithUnit yields the number text and a unit code; getActionLabelRes maps
            // that code to the string resource appended after the number.
            val pair = formatBytesWithUnit(getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
            val strPairValue = pair.first

            val resValueUid = pair.second.toInt().getActionLabelRes()
            val strValue = "$strPairValue ${getString(resValueUid)}"
            addInfoRow(getString(R.string.label_size), strValue)
            val duration = audioItem?.songDuration
            // A zero duration is shown as the same "--:--:--" placeholder as a missing one.
            if (duration != null && duration.formatDurationHms() != "00:00:00")
                addInfoRow(
                    getString(R.string.duration),
                    duration.formatDurationHms()
                )
            else
                addInfoRow(getString(R.string.duration), "--:--:--")

            audioItem?.source?.path?.let {
                addInfoRow(getString(R.string.label_location), it)
            }

            addDividerView()
            // The modification option is passed to Date as milliseconds and formatted in the short
            // style of the locale chosen through Lingver.
            val updatedData =
                DateFormat.getDateInstance(DateFormat.SHORT, Lingver.getInstance().locale)
                    .format(Date(getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)))
            addInfoRow(getString(R.string.label_date_modified), updatedData)
        } ?: run {

            // A java IO source is used only when IS_LOCAL is true and DATA_STORAGE exists; both
            // branches throw if DATA_STORAGE is absent, because of the !! on the extra.
            val source = if (intent.getBooleanExtra("IS_LOCAL", false) && intent.hasExtra("DATA_STORAGE")) {
                StorageSDKFileSource.javaIOSource(intent.getStringExtra("DATA_STORAGE")!!)
            } else {
                StorageSDKFileSource.storageSDKIOSource(intent.getStringExtra("DATA_STORAGE")!!)
            }

            fileSource = source

            source?.also {
                // Success fills the screen through populateFileInfo; a failure is only logged,
                // leaving the screen without rows.
                getFileInfo(it)
                    .ioToMainSingle()
                    .subscribe({ file -> populateFileInfo(this, it, file) }, { error -> Timber.e(error) })
            }
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.label_file_details)
        }

        // The title is set on both the action bar and the toolbar itself.
        binding.toolbar.apply {
            title = getString(R.string.label_file_details)
            setTitleTextColor(Color.WHITE)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        }

        // Progress starts hidden; only the folder scan in populateFileInfo shows it.
        binding.progressThumbnail.visibility = View.GONE
    }

    /**
     * Builds the intent whose extra keys onCreate reads: the URI, the source path, and whether the
     * source is java IO.
     */
    class Launcher {
        fun createIntent(success: Pair<Uri?, StorageSDKFileSource>, context: Context) =
                Intent(context, FileInfoActivity::class.java).apply {
                    putExtra("DATA_URI", success.first)
                    putExtra("DATA_STORAGE", success.second.path)
                    putExtra("IS_LOCAL", success.second.isJavaIO)
                }

    }

    /**
     * Static state here outlives any single activity instance.
     */
    companion object {
        @JvmField
        val LAUNCHER = Launcher()

        // Folder totals already computed, keyed by folder source
        @JvmField
        val folderStats = HashMap<StorageSDKFileSource, FolderSizeCache>()

        /**
         * Fills the screen for a file or folder loaded in onCreate. It runs on the main thread
         * because onCreate's subscription delivers results through ioToMainSingle.
         */
        @JvmStatic
        fun populateFileInfo(
            activity: FileInfoActivity,
            fileSource: StorageSDKFileSource,
            file: StorageSDKFile
        ) {
            activity.apply {
                binding.run {
                    title.text = file.name
                    applyFileIcon(file)

                    // Set "File Type"
                    if (file.type == StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE) {
                        val dotIndex = file.name.lastIndexOf('.')
                        if (dotIndex >= 0) {
                            addInfoRow(getString(R.string.label_file_type), file.name.substring(dotIndex))
                        }

                        val pair = formatBytesWithUnit(file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
                        val strPairValue = pair.first

                        val resValueUid = pair.second.toInt().getActionLabelRes()
                        val strValue = "$strPairValue ${getString(resValueUid)}"
                        addInfoRow(getString(R.string.label_size), strValue)

                        // Media rows are placeholders: "Resolution" and "Duration" are keys that
                        // addInfoRow turns into localized labels, and nothing in this class fills
                        // their values.
                        if (fileSource.name.isImageFile())
                            addInfoRow("Resolution", "_ X _")
                        else if (fileSource.name.isVideoFile())
                            addInfoRow("Duration", "--:--:--")
                        else if (fileSource.name.isAudioFile()) {
                            addInfoRow("Duration", "--:--:--")
                        }

                        viewModel.loadThumbnail(fileSource)
                    }

                    // Reads the activity's stored source, not the fileSource parameter, for the
                    // location row.
                    activity.fileSource?.path?.apply {
                        addInfoRow(getString(R.string.label_location), this)
                    }

                    addDividerView()
                    val updatedData =
                        DateFormat.getDateInstance(DateFormat.SHORT, Lingver.getInstance().locale)
                            .format(Date(file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)))
                    addInfoRow(getString(R.string.label_date_modified), updatedData)

                    // For folders, the total rows are added first and then filled by a background
                    // scan while progress is shown.
                    if (file.isDirectory) {

                        showThumbnailProgress(true)

                        // A cached result from an earlier scan of this source is shown at once;
                        // the rescan still runs and overwrites it on completion.
                        val stats = folderStats[fileSource]
                        if (null != stats) {
                            addInfoRow("TotalSize", formatFileSize(stats.totalSize, activity.resources))
                            addInfoRow("TotalFiles", stats.totalFiles.toString())
                            addInfoRow("TotalFolders", stats.totalFolders.toString())
                        } else {
                            // Empty placeholders create the tagged rows so setInfoText can fill
                            // them later.
                            addInfoRow("TotalSize", "")
                            addInfoRow("TotalFiles", "")
                            addInfoRow("TotalFolders", "")
                        }

                        // Atomics because doOnNext increments them on an io thread while the main
                        // thread reads them.
                        val files = AtomicInteger(0)
                        val folders = AtomicInteger(0)
                        val size = AtomicLong(0)

                        // The scan emits lists of entries; flatMap turns them into single entries
                        // so each can be counted.
                        disposables addDisposable FileUtils.getFilesInDirWithSubDirs(fileSource, true)
                            .flatMap { Observable.fromIterable(it) }
                            .subscribeOn(Schedulers.io())
                            .doOnNext {
                                // Directories only add to the folder count; each file adds one
                                // file and its size in bytes.
                                if (it.isDirectory) folders.getAndIncrement() else {
                                    files.getAndIncrement()
                                    size.addAndGet(it.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
                                }
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Running totals are shown live only when nothing was cached, so
                                // cached values are not replaced by smaller partial counts.
                                if (stats == null) {
                                    setInfoText("TotalSize", formatFileSize(size.get(), activity.resources))
                                    setInfoText("TotalFiles", files.get().toString())
                                    setInfoText("TotalFolders", folders.get().toString())
                                }
                            }, {
                                // On error the progress is hidden and the rows keep whatever
                                // partial or cached values they had; nothing is cached.
                                showThumbnailProgress(false)
                            }, {
                                // One is subtracted from the counted directories before both
                                // display and caching; for example, 4 directories counted show as
                                // 3.
                                val foldersValue = folders.get() - 1
                                val filesValue = files.get()
                                setInfoText(
                                    "TotalSize",
                                    formatFileSize(size.get(), activity.resources)
                                )
                                setInfoText(
                                    "TotalFiles",
                                    filesValue.toString()
                                )
                                setInfoText(
                                    "TotalFolders",
                                    foldersValue.toString()
                                )
                                // Written only in this completion handler, which observeOn puts on
                                // the main thread.
                                folderStats[fileSource] =
                                        FolderSizeCache(
                                            size.get(),
                                            filesValue,
                                            foldersValue
                                        )
                                showThumbnailProgress(false)
                            })
                    }
                }
            }
        }
    }

    /**
     * Maps the fixed keys to localized labels, while the tag keeps the raw key so setInfoText can
     * find the row. Any other text is used both as label and tag.
     */
    fun addInfoRow(infoType: String, info: String) {
        val identifier = when (infoType) {
            "TotalSize" -> getString(R.string.total_size)
            "TotalFiles" -> getString(R.string.total_files)
            "TotalFolders" -> getString(R.string.total_folders)
            "Duration" -> getString(R.string.duration)
            "Resolution" -> getString(R.string.resolution)
            else -> infoType
        }
        binding.containerFileInfo.addView(
                BaseTextInfoBinding.inflate(layoutInflater).run {
                    nameText.text = identifier
                    root.tag = infoType
                    valueText.text = info
                    root
                }
        )
    }

    /**
     * Clearing disposes the folder scan so its callbacks stop touching this activity's views after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onEvent(it: Any) = Unit

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    /**
     * Sets the header icon, background, extension label and status bar color for one file
     * category.
     */
    @SuppressLint("SetTextI18n")
    fun applyThumbnailStyle(
        thumbnailDrawable: Int,
        bgDrawable: Int,
        fileTypeBgColor: Int,
        fileName: String
    ) {
        // mutate gives this drawable its own state, so the tint does not change other users of the
        // same resource.
        binding.imageThumbnail.setImageDrawable(
            ContextCompat.getDrawable(
                binding.imageThumbnail.context,
                thumbnailDrawable
            )!!
                .mutate()
                .also {
                    it.setTint(Color.parseColor("#e8e8e8"))
                })
        binding.imagePreview.setImageDrawable(getDrawable(bgDrawable))
        val type = FileExtensionUtils.getExtension(fileName)
        // Shows the extension with a leading dot, or nothing when getExtension returns a blank
        // string.
        if (type.isBlank()) binding.extension.text = "" else binding.extension.text = "." + type

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // getColor resolves the color resource, so the status bar matches the category
            // background.
            statusBarColor = getColor(fileTypeBgColor)
        }
    }

    /**
     * Chooses the header style from the entry's kind and name. Directories match first whatever
     * their name, and get "" as the name so no extension is shown. Rich text, plain text and word
     * documents share one style, and any other type gets the unknown style.
     */
    fun applyFileIcon(file: StorageSDKFile) {
        val type = FileExtensionUtils.getFileType(file.name)
        when {
            file.type == StorageSDKFile.FILE_TYPE.FT_DIRECTORY ->
                applyThumbnailStyle(
                    R.drawable.ic_info_folder,
                    R.drawable.bg_info_folder,
                    R.color.info_folder_color,
                    ""
                )
            type == FILE_TYPES.AUDIO ->
                applyThumbnailStyle(
                    R.drawable.ic_info_music,
                    R.drawable.bg_info_music,
                    R.color.info_music_color,
                    file.name
                )
            type == FILE_TYPES.VIDEO ->
                applyThumbnailStyle(
                    R.drawable.ic_info_video,
                    R.drawable.bg_info_video,
                    R.color.info_video_color,
                    file.name
                )
            type == FILE_TYPES.PDF_DOC ->
                applyThumbnailStyle(
                    R.drawable.ic_info_pdf,
                    R.drawable.bg_info_pdf,
                    R.color.info_pdf_color,
                    file.name
                )
            type == FILE_TYPES.PPT_DOC ->
                applyThumbnailStyle(
                    R.drawable.ic_info_ppt,
                    R.drawable.bg_info_ppt,
                    R.color.info_ppt_color,
                    file.name
                )
            type == FILE_TYPES.EXCEL_DOC ->
                applyThumbnailStyle(
                    R.drawable.ic_info_xls,
                    R.drawable.bg_info_xls,
                    R.color.info_xls_color,
                    file.name
                )

            type == FILE_TYPES.IMAGE ->
                applyThumbnailStyle(
                    R.drawable.ic_info_image,
                    R.drawable.bg_info_images,
                    R.color.info_img_color,
                    file.name
                )
            type == FILE_TYPES.RTF_FILE ||
                    type == FILE_TYPES.TEXT_FILE ||
                    type == FILE_TYPES.WORD_DOC ->
                applyThumbnailStyle(
                    R.drawable.ic_info_txt,
                    R.drawable.bg_info_txt,
                    R.color.info_txt_color,
                    file.name
                )
            else -> applyThumbnailStyle(
                R.drawable.ic_info_unknown,
                R.drawable.bg_info_unknown,
                R.color.info_unknown_color,
                file.name
            )
        }
    }
}
