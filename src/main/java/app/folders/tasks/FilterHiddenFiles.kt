package app.folders.tasks

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function
import kotlin.Pair as Pair2

/**
 * Mapper that drops the folders and files of the current folder which the partial file handler flags.
 * @param presenter -> [FolderPresenter]. Provides the folder navigator and the partial file handler.
 */
class FilterHiddenFiles(private val presenter: FolderPresenter) :
    Function<Pair<List<StorageSDKFile>, List<StorageSDKFile>>, Pair2<List<StorageSDKFile>, List<StorageSDKFile>>> {

    override fun apply(foldersAndFiles: Pair<List<StorageSDKFile>, List<StorageSDKFile>>): Pair2<List<StorageSDKFile>, List<StorageSDKFile>> {
        // Read once so both lists are checked against the same current folder.
        val peek = presenter.folderNavigator.peekCurrentSource()
        // Each entry's path is built from its name under that folder. Queued entries are dropped,
        // and the rest keep their order.
        return Pair2(
            foldersAndFiles.first.filter { !presenter.partialFileHandler.isQueued(peek.children(it.name)) },
            foldersAndFiles.second.filter { !presenter.partialFileHandler.isQueued(peek.children(it.name)) })
    }
}
