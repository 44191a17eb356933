/*
 * Turns a free name chosen in the destination folder into a child path of that folder, which
 * CopyFileToDestination then copies the source file into.
 */
package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFile.FILE_NAMES
import com.galmefen.storage_sdk.StorageSDKFile.FILE_OPTIONS
import com.galmefen.storage_sdk.StorageSDKFile.FILE_TYPE
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

/**
 * @property destinationFolder Where to save the file to.
 */
class NewNamedFile(private val destinationFolder: StorageSDKFileSource) : Function<String, StorageSDKFileSource> {

    override fun apply(name: String): StorageSDKFileSource {
        // A regular-file entry is built only to carry the name, with its permission option set to
        // zero; only its name is used below.
        val destinationFile = StorageSDKFile.Builder.get(FILE_TYPE.FT_REGULAR_FILE)
                .setNames(FILE_NAMES.FILE_NAME, name)
                .setOption(FILE_OPTIONS.PERMISSION_UGM_MODE, 0L)
                .generate()
        return destinationFolder.children(destinationFile.name)
    }
}
