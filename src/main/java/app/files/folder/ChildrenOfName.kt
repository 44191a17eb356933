package app.files.folder

import app.ext.createFolder
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Creates the folder with the given name inside [destination].
 *
 * @property destination The parent directory to add new folder to.
 */
class ChildrenOfName(private val destination: StorageSDKFileSource) : Function<String, SingleSource<StorageSDKFileSource>> {

    /**
     * Resolves the child path under destination, then returns createFolder's Single for that path.
     */
    override fun apply(name: String): SingleSource<StorageSDKFileSource> {
        return createFolder(destination.children(name))
    }
}
