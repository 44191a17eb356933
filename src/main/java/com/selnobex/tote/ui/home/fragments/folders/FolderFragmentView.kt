package com.selnobex.tote.ui.home.fragments.folders

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.utils.file.FileUtils

/**
 * All files and folders are tied to a StorageSDKFileSource, so navigation and opening always carry
 * the source.
 */
interface FolderFragmentView : MvvmView {

    /**
     * Whether the host may take a back press away from this folder.
     */
    val canGoBack: Boolean

    fun onFileClicked(clickedFile: StorageSDKFile, clickedFilePath: StorageSDKFileSource, isSongAdded: Boolean)

    fun onItemOverflowClicked(item: StorageSDKFile, itemLocation: StorageSDKFileSource)

    /**
     * Folders and files arrive as separate lists. fromCache marks contents shown again without a
     * new listing.
     */
    fun onFolderLoaded(
        folders: List<StorageSDKFile>?,
        files: List<StorageSDKFile>,
        source: StorageSDKFileSource,
        fromCache: Boolean,
        isRoot: Boolean
    )

    /**
     * True while a folder loads: path clicks are blocked and progress is shown.
     */
    fun setPathClickEnabled(enabled: Boolean)

    fun showToast(msg: String?)

    fun showDialog(title: String, message: String)

    fun showConnectDriveMessage()

    fun onCreateFolderRequested()

    fun openImage(positionIndex: Int)

    fun onAudioListLoaded(position: Int, audioList: List<FileUtils.FileEntry>)

    fun clearProviderEntries(newPath: List<StorageSDKFileSource>)

    fun notifyMediaScanner(target: StorageSDKFileSource?, selectedFiles: List<StorageSDKFileSource>)

    fun onBackPressed(): Boolean

}
