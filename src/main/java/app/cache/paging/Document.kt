package app.cache.paging

import app.cache.FileEntry
import com.galmefen.storage_sdk.StorageSDKFile
import com.google.gson.Gson

open class Document : FileEntry() {
    /**
     * Serializes the fields Gson can reach, building a new Gson on every call.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    /**
     * Path of the document on the named drive volume: "//" + volume + fullPath.
     */
    fun getFilePath(volumeName: String): String = "//$volumeName$fullPath"

    /**
     * A file entry with this document's name, type, size, hidden flag and modification time.
     */
    fun toStorageSDKFile(): StorageSDKFile =
        StorageSDKFile.Builder.get(
            if (isDir) StorageSDKFile.FILE_TYPE.FT_DIRECTORY else StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, name)
            .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, size)
            .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, hidden)
            .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, modifiedDate)
            .generate()
}
