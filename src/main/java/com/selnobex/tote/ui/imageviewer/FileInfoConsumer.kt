/*
 * Takes the file found by a lookup and hands it, with its source and URI, to the image viewer's
 * view model as the image to show.
 */
package com.selnobex.tote.ui.imageviewer

import android.net.Uri
import app.imageviewer.ImageViewerViewModel
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Consumer

class FileInfoConsumer(private val uri: Uri, private val activity: ImageViewerActivity, private val source: StorageSDKFileSource) : Consumer<Any?> {
    @Throws(Exception::class)
    override fun accept(o: Any?) {
        // A null value or one that is not a StorageSDKFile makes this cast throw.
        val file = o as StorageSDKFile
        val viewModel: ImageViewerViewModel = activity.viewModel
        viewModel.setImage(FileUtils.FileEntry(source, file), uri)
    }
}
