/*
 * Checks every file tree in a map against a fixed size limit. For the first file over the limit,
 * it throws FileTooLargeException with the device name, file name, file system and the owner's
 * overwrite flag; if no file is over, it returns the owner's checkSize flag.
 */
package app.storage.files

import app.ext.getFileSize
import app.fileops.errors.FileTooLargeException
import com.galmefen.storage_sdk.StorageSDKFileTree
import io.reactivex.functions.Function

class FileSizeChecker(val owner: TreeListFunction,
                      val deviceNameAndFileSystem: Pair<String, String>,
                      ) : Function<Map<*, *>, Boolean> {
    override fun apply(listOfFiles: Map<*, *>): Boolean {
        listOfFiles.entries.forEach {
            // files above this size do not fit on the target file system
            if ((it.value as StorageSDKFileTree).get().getFileSize() > 4294967290L) {
                throw FileTooLargeException(deviceNameAndFileSystem.first,
                    (it.value as StorageSDKFileTree).get().name, deviceNameAndFileSystem.second,
                    owner.overwrite)
            }
        }
        return owner.checkSize
    }
}
