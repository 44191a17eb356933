/*
 * Callbacks a share flow reports to its host: the context, low storage, per-file byte progress,
 * the shared URIs with their sources, an error code, and completion.
 */
package com.selnobex.tote.ui.sharedialog

import android.content.Context
import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import java.util.ArrayList

interface ShareDialogUtilListener {
    fun getShareContext(): Context

    fun showInsufficientStorageDialog()

    fun onShareProgress(file: StorageSDKFile, streamOffset: Long, total: Long)

    fun onFilesShared(uris: ArrayList<Uri>, sources: ArrayList<StorageSDKFileSource>)

    fun onShareError(errorCode: Int)

    fun onShareFinished()
}
