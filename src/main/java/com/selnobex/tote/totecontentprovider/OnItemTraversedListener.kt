/*
 * Declares three traversal callbacks: a start for each file source, batches of items keyed by
 * string, and a finish.
 */
package com.selnobex.tote.totecontentprovider

import app.gallery.model.SdkFileInfo
import com.galmefen.storage_sdk.StorageSDKFileSource

interface OnItemTraversedListener {
    fun onTraversalFinished()
    fun onTraversalStarted(filesource: StorageSDKFileSource)
    fun onItemTraversed(filesource: StorageSDKFileSource, files: HashMap<String, SdkFileInfo>)
}
