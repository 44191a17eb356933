/*
 * Holds mutable details of a single file or directory on a network share, and can turn them into a
 * share URL or a StorageSDKFile.
 */
package storage.model

import com.galmefen.storage_sdk.StorageSDKFile

open class FileEntry {
    var modifiedTime: Long = 0
    var size: Long = 0
    var hidden = false
    var isSystem = false
    var directory = false
    var sharePath = ""
    var fileName = ""
    var hostName = ""
    var serverAddress = ""
    var workgroup = ""

	fun buildUrl(volumePath: String): String {
		// Adds the leading "//" only when it is missing: "host/vol" with sharePath "/a.txt" gives
		// "//host/vol/a.txt".
		return if(!volumePath.startsWith("//")) StringBuilder().append("//").append(volumePath).append(sharePath).toString()
		       else StringBuilder().append(volumePath).append(sharePath).toString()
	}

	/**
	 * Copies only the type, name, size, hidden flag and modified time; isSystem and the host
	 * fields are not carried over.
	 */
	fun toStorageSdkFile(): StorageSDKFile =
			StorageSDKFile.Builder.get(
					if(directory) StorageSDKFile.FILE_TYPE.FT_DIRECTORY else StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
					.setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, fileName)
					.setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, size)
					.setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, hidden)
					.setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, modifiedTime)
					.generate()
}
