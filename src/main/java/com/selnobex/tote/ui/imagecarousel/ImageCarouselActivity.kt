/*
 * Shows the images held in the view model's image repository as full-screen swipeable pages and
 * handles viewing, renaming, deleting, sharing and open-with actions for the page on screen.
 * onPostCreate builds ImagePagerAdapter over that list and keeps currentPosition and the toolbar
 * title in step with the pager. currentPosition survives recreation through the "image_position"
 * key. A rename starts in showImage, is confirmed in onInputConfirmed and ends in renameFile. For
 * SD card files without usable access, the rename takes a detour through a storage access dialog,
 * onConfirm and onActivityResult, carried by pendingFolderTitle and pendingRenameRecord.
 */
package com.selnobex.tote.ui.imagecarousel

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import app.ext.from
import app.ext.getLocalizedString
import app.ext.ioToMainSingle
import app.ext.renameDocumentFile
import app.ext.separateNameAndExtension
import app.ext.separateNameAndExtensionText
import app.cache.PrefsUtils
import app.cache.storage.DbUpdateOperationQueue
import app.storage.files.BusyFilesSet
import app.databinding2.MainPagerBinding
import app.gallery.model.FileItem
import app.di.manager.NavigationHost
import app.imagecarousel.ImageCarouselFragment
import app.browse.FolderNavigator
import app.ui.openwith.OpenWithDialog
import app.share.dialog.ShareDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.galmefen.storage_sdk.MediaServerManager
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.ConfirmationDialog
import com.selnobex.tote.ui.customView.InputDialog
import com.selnobex.tote.utils.file.FileUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentStatePagerAdapter
import java.io.File
import javax.inject.Inject
import timber.log.Timber

/**
 * Acts both as the view for its view model and as the listener for the input and confirmation
 * dialogs it opens, so dialog results come back through onInputConfirmed and onConfirm.
 */
class ImageCarouselActivity : BaseActivity<MainPagerBinding, ImageCarouselView, NavigationHost>(), ImageCarouselView,
    ImageViewListener, InputDialog.DialogEventListener, ConfirmationDialog.ConfirmationDialogContract {
    override fun getLayoutId(): Int = R.layout.activity_image_carousel

    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var prefs: PrefsUtils

    @Inject
    lateinit var dbUpdateOperationQueue: DbUpdateOperationQueue

    @Inject
    lateinit var busyFileSet: BusyFilesSet

    //used to persist folderTitle in the function while asking for permission to open a folder on external sd card
    private var pendingFolderTitle: String? = null

    // the file whose rename waits for the SD card access asked for with pendingFolderTitle
    private var pendingRenameRecord: FileUtils.FileEntry? = null

    /**
     * Null until onPostCreate; uses go through safe calls, so anything reaching it earlier gets
     * null or does nothing.
     */
    private var pagerAdapter: ImagePagerAdapter? = null

    /**
     * Index of the page on screen, set in onCreate and then by the first page listener; renameFile
     * writes at this index in both the adapter and the repository, so it must match the pager.
     */
    private var currentPosition = 0

    /**
     * Kept so onInputConfirmed can run its dialogCallback; after recreation onCreate looks it up
     * again under the shared "open_with_dialog" tag.
     */
    var renameDialog: InputDialog? = null

    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.injectImageCarousel(this)
    }

    /**
     * Reads the pager's own current item rather than currentPosition, and returns null before the
     * adapter exists.
     */
    override fun getCurrentImage(): FileItem? {
        return pagerAdapter?.let { adapter ->
            val position = binding.imageViewPager.currentItem
            adapter.images[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags let the layout draw under translucent status and navigation bars.
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // A saved position wins over the launching intent's extra; with neither, the carousel
        // opens at the first image.
        currentPosition =
            savedInstanceState?.getInt("image_position") ?: intent.getIntExtra("image_position", 0)
        super.onCreate(savedInstanceState)
        // Only after recreation: a rename dialog restored by the fragment manager is found by tag
        // and pointed at this new activity; if another dialog type holds the tag, the safe cast
        // leaves renameDialog null.
        if (savedInstanceState != null) {
            renameDialog = supportFragmentManager.findFragmentByTag("open_with_dialog") as? InputDialog
            renameDialog?.eventListener = this
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_image_carousel, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_info -> {
            // Asks the media server library for a URI for the current image and opens it in an
            // external viewer with read permission; nothing starts when there is no current image.
            getCurrentImage()?.let { fileItem ->
                MediaServerManager.uriFromSource(fileItem.createSource(), this, "com.selnobex.pearl") { uri ->
                    startActivity(
                        Intent(Intent.ACTION_VIEW)
                            .setDataAndType(uri, "image/*")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    )
                }
            }
            trackButtonClick("image_carousal_activity_info_button_clicked")
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Left and right move one page with animation but stop at the ends: with 3 images at
        // position 2, right does nothing because 3 < 3 is false. Up opens the same viewer as the
        // info menu item. The event always goes on to default handling afterwards.
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> if (currentPosition > 0) {
                binding.imageViewPager.setCurrentItem(currentPosition - 1, true)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (currentPosition + 1 < (pagerAdapter?.count ?: 0)) {
                binding.imageViewPager.setCurrentItem(currentPosition + 1, true)
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                getCurrentImage()?.let { fileItem ->
                    MediaServerManager.uriFromSource(fileItem.createSource(), this, "com.selnobex.pearl") { uri ->
                        startActivity(
                            Intent(Intent.ACTION_VIEW)
                                .setDataAndType(uri, "image/*")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        )
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun onPause() {
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // An empty selection is a fatal error, so the repository must be filled before this
        // activity starts.
        val imagesList = viewModel.imageRepository.selectedImages
        if (imagesList.isEmpty()) {
            throw RuntimeException("No selected images found in imageRepository")
        }
        // adapter.images is the very list object this repository call returned, and
        // showImageLoaded and renameFile change that list in place.
        pagerAdapter = ImagePagerAdapter(supportFragmentManager, imagesList)
        binding.imageViewPager.adapter = pagerAdapter
        // Jumps without animation to the restored page before any listener is attached, so this
        // move fires none of them; the title is set explicitly at the end instead.
        binding.imageViewPager.setCurrentItem(currentPosition, false)
        binding.imageViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
        val initialPosition = currentPosition

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        }
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // This second listener only keeps the title in step; during a drag onPageScrolled reports
        // the leftmost visible page, so the title follows that page until the new one is selected.
        binding.imageViewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    setToolbarTitle(position)
                }

                override fun onPageSelected(position: Int) {
                    setToolbarTitle(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            }
        )
        setToolbarTitle(initialPosition)
    }

    /**
     * The position must lie inside the list, since get on a non-null list throws rather than
     * returning null.
     */
    fun setToolbarTitle(position: Int) {
        binding.toolbar.title = pagerAdapter?.images?.get(position)?.name
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so onCreate can reopen the same page after recreation.
        outState.putInt("image_position", currentPosition)
    }

    /**
     * Starts a rename: it refuses a file that another operation holds, otherwise opens an
     * InputDialog for it.
     */
    override fun showImage(fileData: FileItem) {
        trackButtonClick("image_carousal_activity_rename_button_clicked")
        if (busyFileSet.isFileBusy(fileData.createSource())) {
            showError(
                String.format(
                    getString(R.string.message_file_is_already_busy_with_other_operation),
                    getString(R.string.label_file)
                )
            )
            return
        }

        // The dialog is prefilled with the base name only. Its tag "RENAME_FOLDER" selects the
        // branch in onInputConfirmed.
        val imageDetail = fileData.name.separateNameAndExtensionText()
        InputDialog.newInstance(
            title = getString(R.string.label_rename_image),
            initialText = imageDetail.first,
            selectionEndPos = 100,
            actionText = getString(R.string.action_rename),
            tag = "RENAME_FOLDER",
            record = fileData.toFileEntry()
        ).apply {
            renameDialog = this
            eventListener = this@ImageCarouselActivity
        }.show(supportFragmentManager, "open_with_dialog")
    }

    /**
     * Asks for delete confirmation; idType 1 matches the action value onConfirm treats as delete.
     */
    override fun showImageDetails(fileData: FileItem) {
        val message =
            String.format(getString(R.string.msg_are_you_sure_you_want_to_delete), fileData.createSource().name)
        trackButtonClick("image_carousal_activity_delete_button_clicked")
        ConfirmationDialog.newInstance(
            idType = 1,
            title = getLocalizedString(R.string.title_delete_items),
            message = message,
            primaryAction = getLocalizedString(android.R.string.ok),
            cancelAction = getLocalizedString(android.R.string.cancel),
            fileEntry = fileData.toFileEntry()
        ).show(supportFragmentManager, "open_with_dialog")
    }

    /**
     * Removes a deleted image from the pager. RESULT_OK is set first, so it reaches the caller
     * whether the activity finishes here with one image left or keeps going.
     */
    override fun showImageLoaded(fileData: FileItem) {
        setResult(Activity.RESULT_OK)
        val adapter = pagerAdapter
        if (adapter != null && adapter.count == 1) {
            finish()
            return
        }
        // When the current page is the last one, the index steps back: with 4 images at position 3
        // the pager shows position 2 of the 3 left; otherwise the same index now shows the
        // following image.
        var position = binding.imageViewPager.currentItem
        adapter?.also {
            if (position + 1 == it.count) {
                position--
            }
            it.images.remove(fileData)
            it.notifyDataSetChanged()
        }
        /**
         * Notify the dataset change and display current position at the viewPager
         */
        binding.imageViewPager.setCurrentItem(position, false)
        adapter?.notifyDataSetChanged()
        setToolbarTitle(position)
    }

    override fun showImageInfo(fileEntry: FileItem) {
        trackButtonClick("image_carousal_activity_open_with_button_clicked")
        OpenWithDialog.newInstance(fileEntry.toFileEntry(), false).show(supportFragmentManager, "open_with_dialog")
    }

    override fun shareImage(fileEntry: FileItem) {
        trackButtonClick("image_carousal_activity_share_button_clicked")
        // Shares only the image's source, wrapped in a one-item list.
        ShareDialogFragment.newInstance(fileList = arrayListOf(fileEntry.createSource()))
            .show(supportFragmentManager, "share_dialog")
    }

    /**
     * Chooses by whether the action bar reports showing. Hiding sets immersive flags and makes the
     * toolbar and action row invisible while keeping their space. Showing keeps only the layout
     * flags, so content still sits under the bars.
     */
    override fun onImageClicked() {
        if (supportActionBar?.isShowing == true) {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            binding.toolbar.visibility = View.INVISIBLE
            binding.layoutFileActions.visibility = View.INVISIBLE
        } else {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            binding.toolbar.visibility = View.VISIBLE
            binding.layoutFileActions.visibility = View.VISIBLE
        }
    }

    /**
     * Null, empty and blank messages are dropped; the toast is posted to the UI thread so this can
     * be called from any thread.
     */
    override fun showError(message: String?) {
        if (message != null && message.isNotBlank()) {
            runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun showPosition(messageId: Int) {
        runOnUiThread { Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT).show() }
    }

    /**
     * Shows a one-button notice that a file operation was cancelled for low battery, naming the
     * device stored in prefs, with no file record attached.
     */
    override fun hideProgress() {
        ConfirmationDialog.newInstance(
            idType = 0,
            title = getString(R.string.title_file_operation_cancelled_due_to_low_battery),
            message = String.format(
                getString(R.string.message_file_operation_cancelled_due_to_low_battery),
                prefs.deviceName
            ),
            primaryAction = getString(R.string.label_dismiss),
            fileEntry = null
        ).show(supportFragmentManager, "open_with_dialog")
    }

    override fun onDismissed() {
        trackButtonClick("image_carousal_activity_delete_dialog_button_clicked")
    }

    /**
     * Serves both the delete dialog and the SD card access dialog. Action 0 with a tag other than
     * -1 opens the system folder picker using the tag as request code; onActivityResult continues
     * only for code 4, the additionalInt the access dialog in onInputConfirmed is built with.
     * Action 1 deletes the image on screen, not the record passed in.
     */
    override fun onConfirm(record: FileUtils.FileEntry?, action: Int, tag: Int) {
        trackButtonClick("image_carousal_activity_delete_dialog_button_clicked")
        when (action) {
            0 -> if (tag != -1) {
                trackButtonClick("image_carousal_activity_access_sdcard_dialog_button_clicked")
                try {
                    // Launching the picker can throw, for example when no app handles the intent;
                    // the message is shown and logged instead of crashing.
                    startActivityForResult(
                        Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                        tag
                    )
                } catch (e: Exception) {
                    showError(e.message)
                    Timber.e(e)
                }
            }
            1 -> {
                getCurrentImage()?.let {
                    viewModel.delete(it)
                }
            }
        }
    }

    /**
     * Finishes a rename postponed for SD card access. It keeps read and write access to the chosen
     * tree across restarts, stores the tree path and renames with the pending title and record.
     * onInputConfirmed must have set those two fields first, since they are force-unwrapped here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            val treeUri = data?.data as Uri
            contentResolver.takePersistableUriPermission(
                treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            prefs.sdCardPath = treeUri.path ?: ""
            val documentFile = DocumentFile.fromTreeUri(this, treeUri)
            viewModel.renameSAFFolder(documentFile!!, pendingFolderTitle!!, pendingRenameRecord!!, this)
        }
    }

    override fun onDismissed(isConfirmed: Boolean, fileEntry: FileUtils.FileEntry?) {
    }

    // Applies a finished rename to the pager, the toolbar and the image repository
    fun renameFile(fileEntry: FileUtils.FileEntry, newName: String) {
        // Finds the item by path, not by position, and does nothing if it is no longer among the
        // selected images.
        val fileItem = viewModel.imageRepository.selectedImages
            .firstOrNull { it.path == fileEntry.source.path } ?: return
        val source = fileItem.createSource()
        // A non-null result from from is the signal to update the UI; for plain java.io files the
        // media scanner is then told about the new path.
        if (source.from(fileItem.createSource().name, newName) != null) {
            if (fileItem.createSource().isJavaIO) {
                val newPath = fileItem.createSource().parent().children(newName).path
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(newPath))))
            }
            // The replacement goes in at currentPosition in both the adapter and the repository,
            // which holds only while the renamed file is the page on screen.
            val renamedItem = fileItem.copy(path = source.parent().children(newName).path, name = newName)
            pagerAdapter?.let {
                it.images[currentPosition] = renamedItem
                it.notifyDataSetChanged()
            }
            binding.imageViewPager.setCurrentItem(currentPosition, false)
            binding.toolbar.title = pagerAdapter?.getTitle(currentPosition)
            viewModel.imageRepository.selectedImages[currentPosition] = renamedItem
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Each page is a fresh ImageCarouselFragment that receives its file entry under "image_data";
     * behavior 1 resumes only the current page's fragment.
     */
    inner class ImagePagerAdapter(fragmentManager: FragmentManager, val images: MutableList<FileItem>) : FragmentStatePagerAdapter(
        fragmentManager,
        1
    ) {
        override fun getCount(): Int = images.size

        override fun getPageTitle(position: Int): CharSequence {
            return images[position].name
        }

        override fun getItem(position: Int): Fragment {
            val file = images[position].toFileEntry()
            val args = Bundle()
            val fragment: Fragment = ImageCarouselFragment()
            args.putParcelable("image_data", file)
            fragment.arguments = args
            return fragment
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which is how
         * removals and renames show up; otherwise pages stay tied to their old positions.
         */
        override fun getItemPosition(item: Any): Int = POSITION_NONE

        fun getTitle(position: Int): String {
            return images[position].name
        }
    }

    /**
     * Runs the stored dialog's callback first. Then, for the "RENAME_FOLDER" tag, it renames the
     * record: SD card files go through the storage access framework, other files through the view
     * model.
     */
    override fun onInputConfirmed(
        dialog: DialogInterface,
        input: String,
        view: View?,
        record: FileUtils.FileEntry?,
        tag: String
    ) {

        val renameDialog = this.renameDialog
        renameDialog?.dialogCallback.let {
            if (it != null) {
                it(dialog as AlertDialog)
            }
        }

        trackButtonClick("image_carousal_activity_rename_dialog_button_clicked")
        when (tag) {
            "RENAME_FOLDER" -> {
                record?.let {
                    if (FileUtils.isOnSdCard(it.source)) {
                        val sdCardDir = FileUtils.getSdCardDir(this)
                        val sdCardPath = sdCardDir?.absolutePath ?: ""
                        val sdCardGranted = FileUtils.hasPersistedSdCardPermission(this, sdCardPath)
                        var documentFile: DocumentFile? =
                            FileUtils.findDocumentFile(this, folderNavigator.peekCurrentSource())
                        // Without a persisted SD card permission or a DocumentFile for the current
                        // folder, the input and record are parked and the access dialog is shown
                        // with additionalInt 4; the rename resumes in onActivityResult.
                        if (!sdCardGranted || documentFile == null) {
                            pendingFolderTitle = input
                            pendingRenameRecord = it
                            ConfirmationDialog.newInstance(
                                idType = 0,
                                title = getString(R.string.title_saf_access),
                                message = getString(R.string.string_saf_message),
                                primaryAction = getString(android.R.string.ok),
                                cancelAction = getString(android.R.string.cancel),
                                fileEntry = null,
                                additionalInt = 4
                            ).show(supportFragmentManager, "open_with_dialog")
                            dialog.dismiss()
                        } else {
                            // A folder gets the input alone as its new name, with no suffix; a
                            // file gets the input plus the second part of
                            // separateNameAndExtension.
                            val renameTuple = if (it.file.isDirectory) {
                                Pair(it.file.name, "")
                            } else {
                                it.file.separateNameAndExtension()
                            }
                            val newFileName = input + renameTuple.second
                            // Walks down from the current folder's DocumentFile one segment at a
                            // time after dropping the first three. For "/storage/card/DCIM/a.jpg"
                            // the split gives "", "storage", "card", "DCIM", "a.jpg", so DCIM and
                            // then a.jpg are looked up, and any miss leaves null.
                            it.source.path.split("/")
                                .drop(3)
                                .forEach { pathName -> documentFile = documentFile?.findFile(pathName) }
                            val foundFile = documentFile
                            if (foundFile == null) {
                                (view as TextInputLayout).error = getString(R.string.ERROR_NOT_FOUND)
                            } else {
                                // The rename runs on the found file's parent with the new and old
                                // names. Success updates the UI through renameFile, and both
                                // outcomes close the dialog.
                                foundFile.parentFile?.let { parentFile ->
                                    parentFile.renameDocumentFile(newFileName, it.file.name)
                                        .ioToMainSingle()
                                        .doOnSubscribe { true }
                                        .subscribe(
                                            { _ ->
                                                renameFile(it, newFileName)
                                                dialog.dismiss()
                                            },
                                            { error ->
                                                showError(error.message)
                                                dialog.dismiss()
                                            }
                                        )
                                }
                            }
                        }
                    } else {
                        // Uses the same naming rule as the SD card branch; the view model renames
                        // the file, and on success the result feeds renameFile.
                        val renameTuple = if (it.file.isDirectory) {
                            Pair(it.file.name, "")
                        } else {
                            it.file.separateNameAndExtension()
                        }
                        val newFileName = input + renameTuple.second
                        viewModel.renameImageFile(it.source, newFileName)
                            .ioToMainSingle()
                            .subscribe(
                                { _ ->
                                    renameFile(it, newFileName)
                                    dialog.dismiss()
                                },
                                { error ->
                                    showError(error.message)
                                    dialog.dismiss()
                                }
                            )
                    }
                }
            }
            else -> {
            }
        }
    }

    companion object
}
