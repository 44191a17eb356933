/*
 * Binds Storage SDK files into grid cells, list rows and search-result rows of a file browser, and
 * starts thumbnail loads for grid cells. Each binder sets view state on every call rather than
 * only when it changes, because rows are recycled: fading for hidden items, busy badges, enabled
 * and checked state, and the type icon. Grid thumbnail work runs as RxJava chains whose Disposable
 * is kept in binding.subscription, and the previous one is disposed before a new bind or load
 * starts, so a late result cannot land on a reused cell. In selection mode a grid cell first
 * resolves an offline copy through SourceResolver; otherwise loadGridThumbnail runs directly with
 * the given source.
 */
package app.filebrowser.adapter

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.cache.glide.GlideProvider
import app.cache.glide.ThumbnailLoader
import app.databinding2.ArtistBinding
import app.databinding2.FileItemBinding
import app.databinding2.GridItemBinding
import app.databinding2.FileItemBaseBinding2
import app.ext.disposeIfActive
import app.ext.getFileSize
import app.ext.ioToMainSingle
import app.ext.setEnabledWithChildren
import app.ext.setVisible
import com.yariksoffice.lingver.Lingver
import app.media.songs.UsbAudioItem
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.fragments.gallery.MetadataRequestHandler
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Single
import io.reactivex.functions.BiConsumer
import java.text.SimpleDateFormat
import java.util.Date

class FileBrowserAdapterHelper {

    companion object {
        /**
         * Shared instance, created by the first get() call and kept afterwards; as a public var it
         * can also be set or cleared from outside.
         */
        var instance: FileBrowserAdapterHelper? = null

        /**
         * Returns the shared instance, creating it lazily while instance is null.
         */
        fun get(): FileBrowserAdapterHelper {
            if (instance == null) {
                instance = FileBrowserAdapterHelper()
            }
            return instance!!
        }
    }

    /**
     * Binds one grid cell. The earlier thumbnail load is disposed before the tag and views are
     * rewritten, and the thumbnail path taken at the end depends on selectionEnabled. isDimmed and
     * isDrivePanelEnabled feed the enabled state through bindGridState, while actionMode only
     * drives the busy badge.
     */
    @SuppressWarnings("checkStyle:ParameterNumber")
    fun bindGridItem(
        binding: GridItemBinding,
        file: StorageSDKFile,
        storageSDKFileSource: StorageSDKFileSource,
        showThumbnails: Boolean,
        metadataProvider: MetadataRequestHandler?,
        selected: Boolean,
        selectionEnabled: Boolean,
        isFavorite: Boolean,
        isDimmed: Boolean,
        actionMode: OperationType?,
        isChecked: Boolean,
        isDrivePanelEnabled: Boolean
    ) {

        // cancel a thumbnail load still running for this recycled view
        disposeIfActive(binding.subscription)

        // The root's tag holds the file currently bound, replacing the one from the row's previous
        // use.
        binding.root.tag = file

        // Hidden files, or names starting with a dot such as .nomedia, are drawn at 0.4 alpha; the
        // else branch restores 1f so a recycled cell does not stay faded.
        val showFileItemFromFolderList =  file.isHidden || file.name.startsWith(".")

        if(showFileItemFromFolderList ) {
            binding.containerFileType.alpha = 0.4f
            binding.textName.alpha = 0.4f
            binding.textDate.alpha = 0.4f
        }else {
            binding.containerFileType.alpha = 1f
            binding.textName.alpha = 1f
            binding.textDate.alpha = 1f

        }
        // On grid items, only a copy shows a busy badge. MOVE falls to GONE here, unlike the list
        // path in setBusyIcon.
        if (actionMode != null) {
            when (actionMode) {
                OperationType.COPY -> {
                    binding.busyFileIcon.setImageResource(R.drawable.ic_copy_busy_file)
                    binding.busyFileIcon.visibility = View.VISIBLE
                    binding.busyFileIcon.isEnabled = true
                }
                else -> {
                    binding.busyFileIcon.visibility = View.GONE
                }
            }
        } else {
            binding.busyFileIcon.visibility = View.GONE
        }

        binding.textName.text = file.name
        // The modification time is read from the file options and shown through formatDate.
        binding.textDate.text =
            formatDate(file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))

        // The else branch takes the whole rest of the expression, so it reads as (drive panel on
        // and not a directory) or dimmed. In selection mode only selected disables the cell and
        // the favorite mark is hidden. Example: selection off, drive panel on, a regular file, not
        // dimmed gives disabled = true; a directory in the same state gives false.
        bindGridState(
            binding,
            favorite = if (selectionEnabled) false else isFavorite,
            dimmed = isDimmed,
            checked = isChecked,
            disabled = if (selectionEnabled) selected else (isDrivePanelEnabled && !file.isDirectory)
                    || isDimmed
        )

        // Hidden up front; loadGridThumbnail hides it as well, and only the video loader is handed
        // this view.
        binding.imageVideoLabel.visibility = View.GONE

        // The source is resolved off the main thread first, so an offline copy can be used in place of the drive file.
        // The Disposable is stored so the next bind can cancel it.
        if (selectionEnabled) {
            binding.selected = selected

            // SourceResolver yields the chosen source and a flag that is false when the offline
            // copy is used; that pair goes to FileSourceConsumer, and any failure goes to
            // ErrorIconConsumer.
            val disposable = Single.just(Unit)
                    .map(SourceResolver<Unit, Pair<StorageSDKFileSource, Boolean>>(storageSDKFileSource, file))
                    .ioToMainSingle()
                    .subscribe(
                            FileSourceConsumer(this, binding, file, showThumbnails, metadataProvider),
                            ErrorIconConsumer(binding, file))

            binding.subscription = disposable
        } else {
            // Outside selection mode the folder source is used as given, with no offline lookup.
            loadGridThumbnail(binding, file, storageSDKFileSource, showThumbnails, metadataProvider)
        }
    }

    /**
     * Writes the binding variables and container flags for a grid cell. disabled turns the
     * container and all its children off, while dimmed only stops the container itself from taking
     * clicks and focus, so a dimmed cell can still look enabled.
     */
    fun bindGridState(
        binding: GridItemBinding,
        favorite: Boolean,
        dimmed: Boolean,
        checked: Boolean,
        disabled: Boolean
    ) {
        binding.favorite = favorite
        binding.containerGrid.setEnabledWithChildren(!disabled)
        binding.containerGrid.isClickable = !dimmed
        binding.containerGrid.isFocusable = !dimmed
        binding.checked = checked
    }


    /**
     * Binds a list row in one of two modes. In selection mode the row is disabled once selected,
     * the options button, busy badge and hidden-file fading are switched off, and the plain type
     * icon is shown even when isChecked is true. Otherwise hidden files are faded, the row is
     * disabled when dimmed or when the drive panel is on for a non-directory, and a checked row
     * shows the check icon in place of its type icon.
     */
    fun bindListItem(
        binding: ArtistBinding, file: StorageSDKFile, dateText: String,
        selected: Boolean, selectionEnabled: Boolean, isDimmed: Boolean,
        actionMode: OperationType?, isDrivePanelEnabled: Boolean, enableDragAndDrop: Boolean,
        isChecked: Boolean
    ) {
        binding.root.tag = file

        if (selectionEnabled) {
            binding.textName.text = file.name
            binding.textDate.visibility = View.VISIBLE
            binding.textDate.text = dateText
            binding.constraintParent.setEnabledWithChildren(!selected)
            binding.ibtnOptions.visibility = View.INVISIBLE
            binding.containerFileType.alpha = 1f
            binding.textName.alpha = 1f
            binding.textDate.alpha = 1f
            binding.busyFileIcon.visibility = View.GONE
            // Drops any tint left from an earlier bind of this recycled row before the new icon is
            // set.
            binding.imageType.clearColorFilter()

            setFileTypeIcon(file, binding.imageType)
        } else {

            val hidden = file.isHidden || file.name.startsWith(".")
            binding.textName.text = file.name
            binding.textDate.visibility = View.VISIBLE
            binding.textDate.text = dateText
            if(hidden) {
                binding.containerFileType.alpha = 0.4f
                binding.textName.alpha = 0.4f
                binding.textDate.alpha = 0.4f
            }else {
                binding.containerFileType.alpha = 1f
                binding.textName.alpha = 1f
                binding.textDate.alpha = 1f

            }

            // Example: not dimmed, drive panel on and a regular file gives
            // setEnabledWithChildren(false); a folder in the same state stays enabled.
            binding.constraintParent.setEnabledWithChildren(
                    !(isDimmed || (isDrivePanelEnabled && !file.isDirectory))
            )

            // Shows the move or copy badge, or hides it for a null or any other operation type.
            setBusyIcon(actionMode, binding.busyFileIcon)
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift when drag and drop is toggled.
            binding.ibtnOptions.visibility = if (enableDragAndDrop) View.VISIBLE else View.INVISIBLE
            binding.imageType.clearColorFilter()
            if (isChecked) {
                binding.imageType.setImageDrawable(ContextCompat.getDrawable(binding.imageType.context, R.drawable.ic_selected_file_check))
            } else {

                setFileTypeIcon(file, binding.imageType)
            }
        }

    }

    /**
     * Search-result row: like a list row, with the item's folder path under its name. Busy items
     * show their operation badge; while an operation is pending the row is dimmed.
     */
    fun bindSearchResult(
        binding: FileItemBaseBinding2, file: StorageSDKFile, dateText: String,
        isDimmed: Boolean, actionMode: OperationType?, isDrivePanelEnabled: Boolean,
        enableDragAndDrop: Boolean, isChecked: Boolean, path: String
    ) {
        binding.root.tag = file
        binding.textName.text = file.name
        binding.textDate.visibility = View.VISIBLE
        binding.textDate.text = dateText
        binding.textPath.text = path
        // Same enable rule as a normal list row: off when dimmed, or when the drive panel is on
        // and the item is not a directory.
        binding.rootLayout.setEnabledWithChildren(!(isDimmed || (isDrivePanelEnabled && !file.isDirectory)))
        setBusyIcon(actionMode, binding.busyFileIcon)
        binding.ibtnOptions.visibility = if (enableDragAndDrop) View.VISIBLE else View.INVISIBLE
        if (isChecked) {
            binding.imageType.setImageDrawable(ContextCompat.getDrawable(binding.imageType.context, R.drawable.ic_selected_file_check))
        } else {
            setFileTypeIcon(file, binding.imageType)
        }
    }

    /**
     * Clears any Glide request on the view, so an image still loading for the row's earlier file
     * is not shown; the view must not be null.
     */
    private fun releaseThumbnail(view: ImageView?) {
        GlideProvider.withLoader(view!!.context).clear(view)
    }

    /**
     * Formats milliseconds since the epoch with a 12-hour clock and AM/PM marker in Lingver's
     * current locale and the default time zone; a new formatter is made on each call. Example: 0
     * in UTC with an English locale gives 01-01-1970, 12:00 AM.
     */
    fun formatDate(l: Long): String {
        val date = Date(l)
        val df = SimpleDateFormat("MM-dd-yyyy, hh:mm aa", Lingver.getInstance().locale)
        return df.format(date)
    }


    /**
     * Directories get the folder icon, regular files an icon chosen by FileExtensionUtils from the
     * name, and any other type a generic fallback icon.
     */
    private fun setFileTypeIcon(file: StorageSDKFile, view: ImageView) {
        when (file.type) {
            StorageSDKFile.FILE_TYPE.FT_DIRECTORY -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_folder))
            }
            StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE -> {
                val idc =
                        FileExtensionUtils.getFileIconResId(file.name)
                view.setImageDrawable(ContextCompat.getDrawable(view.context, idc))

            }
            else -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_announcement_black_24dp))
            }
        }

    }


    /**
     * Shows and enables the move or copy badge for that operation; null or any other type hides
     * the view with GONE.
     */
    private fun setBusyIcon(
            operationType: OperationType?,
            view: ImageView) {
        when (operationType) {
            OperationType.MOVE -> {
                view.setImageResource(R.drawable.ic_move_busy_file)
                view.visibility = View.VISIBLE
                view.isEnabled = true
            }
            OperationType.COPY -> {
                view.setImageResource(R.drawable.ic_copy_busy_file)
                view.visibility = View.VISIBLE
                view.isEnabled = true
            }
            else -> {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Disposes the cell's earlier load, then resets the lock icon, which every branch below sets
     * to some icon, and hides the video label. Directories get the folder icon with the thumbnail
     * hidden, other non-loadable types get only the type icon, and loadable files show the type
     * icon as a placeholder and, if thumbnails are on, start an async load kept in
     * binding.subscription.
     */
    @SuppressWarnings("checkstyle:CyclomaticComplexMethod")
    fun loadGridThumbnail(binding: GridItemBinding?, file: StorageSDKFile, storageSDKFileSource: StorageSDKFileSource, showThumbnails: Boolean, metadataProvider: MetadataRequestHandler?) {

        disposeIfActive(binding?.subscription)
        binding?.lockIcon?.clearColorFilter()
        binding?.lockIcon?.setVisible(true)
        binding?.imageVideoLabel?.setVisible(false)

        val type = file.type
        when {
            type == StorageSDKFile.FILE_TYPE.FT_DIRECTORY -> {
                releaseThumbnail(binding?.imageThumbnail)
                binding?.lockIcon?.setImageResource(R.drawable.ic_folder)
                binding?.imageThumbnail?.visibility = View.GONE
            }
            // only plain files and the first item type get a thumbnail
            type != StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE && type.ordinal != 0 -> {
                releaseThumbnail(binding?.imageThumbnail)
                binding?.lockIcon?.setImageResource(FileExtensionUtils.getFileIconResId(file.name))
            }
            else -> {
                println("FileBrowserAdapterHelper.setGridViewThumbnail loadThumbnail $showThumbnails")
                // The type icon is set before the early return, so with thumbnails off the cell
                // keeps that icon.
                releaseThumbnail(binding?.imageThumbnail)
                binding?.lockIcon?.setImageResource(FileExtensionUtils.getFileIconResId(file.name))

                if (!showThumbnails) return
                // Child source for this file, built from the folder source and the file name.
                val fullPath = storageSDKFileSource.children(file.name)

                binding?.imageThumbnail?.visibility = View.VISIBLE

                // Audio on a Storage SDK source needs metadata first: MetadataFunction reads it on
                // the io scheduler, ThumbnailSourceMapper turns its path into a Uri Single, and
                // ThumbnailConsumer loads the result. Errors are only logged, leaving the type
                // icon in place.
                if (storageSDKFileSource.isStorageSDK && FileExtensionUtils.getFileType(file.name) == FileExtensionUtils.FILE_TYPES.AUDIO) {
                    if(binding != null) {
                        val disposable = Single.just(Unit)
                                .map(MetadataFunction<Unit, UsbAudioItem>(metadataProvider, fullPath))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .flatMap(ThumbnailSourceMapper<UsbAudioItem, Single<Pair<Uri, StorageSDKFileSource>>>(fullPath, binding))
                                .ioToMainSingle()
                                .subscribe(
                                        ThumbnailConsumer(binding, file), ErrorLogger)

                        binding.subscription = disposable
                    }
                } else if (binding != null) {

                    // Every other loadable file resolves its Uri, then picks a loader by file type
                    // on the main thread; the context is taken from imageVideoLabel and must be
                    // present.
                    val disposable = ThumbnailLoader.toUriSingle(fullPath, binding.imageVideoLabel?.context!!)
                            .ioToMainSingle()
                            .subscribe(BiConsumer { result: Pair<Uri, StorageSDKFileSource>?, error ->
                                if (result != null) {
                                    // Exceptions thrown by the loaders are caught and dropped
                                    // inside the callback.
                                    try {
                                        when (FileExtensionUtils.getFileType(file.name)) {
                                            FileExtensionUtils.FILE_TYPES.IMAGE -> {
                                                ThumbnailLoader.loadImage(
                                                        binding.imageThumbnail,
                                                        result,
                                                        binding.lockIcon,
                                                        cacheTime = file.getFileSize()
                                                )
                                            }
                                            FileExtensionUtils.FILE_TYPES.VIDEO -> {
                                                ThumbnailLoader.loadVideoThumbnail(
                                                        binding.imageThumbnail,
                                                        result,
                                                        binding.imageVideoLabel,
                                                        cacheTime = file.getFileSize()
                                                )
                                            }
                                            FileExtensionUtils.FILE_TYPES.AUDIO -> {
                                                ThumbnailLoader.loadThumbnail(
                                                        binding.imageThumbnail,
                                                        result,
                                                        cacheTime = file.getFileSize()
                                                )
                                            }
                                            // PDFs go to showPdfPlaceholder with both the
                                            // thumbnail view and the icon view.
                                            FileExtensionUtils.FILE_TYPES.PDF_DOC -> {
                                                ThumbnailLoader.showPdfPlaceholder(
                                                        binding.imageThumbnail,
                                                        binding.lockIcon,
                                                        result
                                                )
                                            }
                                            else -> {
                                                // File types without a loader fall back to the type
                                                // icon.
                                                releaseThumbnail(binding.imageThumbnail)
                                                binding.lockIcon.setImageResource(
                                                        FileExtensionUtils.getFileIconResId(
                                                                file.name
                                                        )
                                                )
                                            }
                                        }
                                    } catch (e: Exception) { }
                                }

                                // When the Uri lookup fails the thumbnail is cleared and the type
                                // icon shown; when a result arrived this branch is skipped.
                                if (error != null) {
                                    releaseThumbnail(binding.imageThumbnail)
                                    binding.lockIcon.setImageResource(
                                            FileExtensionUtils.getFileIconResId(
                                                    file.name
                                            )
                                    )
                                }
                            })
                    // Kept so that the next bind or loadGridThumbnail call can dispose it.
                    binding.subscription = disposable
                }
            }
        }
    }
}
