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

    fun navigateToFile(file: StorageSDKFile?, source: StorageSDKFileSource)

    /**
     * Files and folders arrive as separate lists. isViewModeChanged marks a redraw caused by a
     * view mode switch.
     */
    fun showFolderContents(
        files: List<StorageSDKFile>,
        folders: List<StorageSDKFile>,
        source: StorageSDKFileSource,
        isRoot: Boolean,
        isViewModeChanged: Boolean,
    )

    fun showMessage(message: String)

    fun showNameDialog(title: String, hint: String)

    fun refreshList()

    fun setViewMode(viewMode: Int)

    fun clearSelection()

    fun showVolumeSelector(currentSource: StorageSDKFileSource, sources: List<StorageSDKFileSource>)

    fun openFile(file: StorageSDKFile, source: StorageSDKFileSource, isVaultHide: Boolean)

    fun isInSelectionMode(): Boolean

    fun displayFiles(viewMode: Int, files: List<FileUtils.FileEntry>)

    fun setLoading(isLoading: Boolean)

    fun setStorageSources(sources: List<StorageSDKFileSource>)

}
