/*
 * Copies a StorageSDKFile's name, directory and hidden flags, modification time and size into a
 * mutable SdkFileInfo. create fills a fresh instance through a holder and returns it. A default
 * instance has an empty name, false flags and zero time and size.
 */
package app.gallery.model

import com.galmefen.storage_sdk.StorageSDKFile

class SdkFileInfo {
    var name = ""
    var isDirectory = false
    var modifiedTime = 0L
    var size = 0L
    var isHidden = false

    companion object SdkFileInfoFactory {
        fun create(sdkFile: StorageSDKFile): SdkFileInfo {
            return SdkFileInfoHolder().also {
                it.info.name = sdkFile.name
                it.info.isDirectory = sdkFile.isDirectory
                it.info.isHidden = sdkFile.isHidden
                it.info.modifiedTime = sdkFile.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
                it.info.size = sdkFile.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
            }.info
        }

        class SdkFileInfoHolder {
            val info = SdkFileInfo()
        }
    }

}
