package app.folders.tasks

import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.ui.home.fragments.folders.FolderFragmentView
import io.reactivex.functions.Consumer

/**
 * Display result on view.
 */
class FolderListConsumer(
    private val presenter: FolderPresenter,
    private val refresh: Boolean,
) : Consumer<Pair<List<StorageSDKFile>, List<StorageSDKFile>>> {

    /**
     * Folders go first and files second, together with the navigator's current top and whether it
     * is the root.
     */
    override fun accept(it: Pair<List<StorageSDKFile>, List<StorageSDKFile>>) {
        (presenter.view as FolderFragmentView?)?.onFolderLoaded(
            it.first,
            it.second,
            presenter.folderNavigator.peekCurrentSource(),
            refresh,
            presenter.isRoot()
        )
    }

}
