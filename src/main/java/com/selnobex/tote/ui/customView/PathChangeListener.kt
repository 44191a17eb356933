/*
 * Callback receiving the folder tapped in FolderPathAwareView's path.
 */
package com.selnobex.tote.ui.customView

import com.galmefen.storage_sdk.StorageSDKFileSource

interface PathChangeListener {
    fun onPathSelected(file: StorageSDKFileSource)
}
