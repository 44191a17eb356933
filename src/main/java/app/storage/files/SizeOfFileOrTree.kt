package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function
import app.ext.getFileTree

/**
 * Gives size of file or tree.
 *
 * @param source source from where we want to go through dir tree.
 */
class SizeOfFileOrTree(private val source: StorageSDKFileSource): Function<StorageSDKFile, Single<Long>> {

    /**
     * Directories give their whole tree size, plain files their size option; both come back as a
     * Single.
     */
    override fun apply(file: StorageSDKFile): Single<Long> {
        return if (file.isDirectory) {
            getFileTree(source).map(TreeInfoToSize)
        } else {
            Single.just(file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
        }
    }

}
