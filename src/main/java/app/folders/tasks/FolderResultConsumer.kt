/*
 * Handles the one outcome of a folder load. A result goes to the view together with the
 * navigator's current source, the refresh flag and the root state. Otherwise the error's message
 * is shown as a toast. In both cases path clicks on the view are then turned off.
 */
package app.folders.tasks

import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.ui.home.fragments.folders.FolderFragmentView
import io.reactivex.functions.BiConsumer

/**
 * Check and display result on view.
 */
class FolderResultConsumer(
    private val presenter: FolderPresenter,
    private val refresh: Boolean,
) : BiConsumer<Pair<List<StorageSDKFile>, List<StorageSDKFile>>?, Throwable?> {

    override fun accept(
        it: Pair<List<StorageSDKFile>, List<StorageSDKFile>>?,
        error: Throwable?
    ) {
        // A null pair means the load failed, so the error branch runs.
        if (it != null) {
            val old = presenter.folderNavigator.peekCurrentSource()
            (presenter.view as FolderFragmentView?)?.onFolderLoaded(
                it.first,
                it.second,
                old,
                refresh,
            presenter.isRoot())
        } else {
            (presenter.view as FolderFragmentView?)?.showToast(error?.message)
        }

        (presenter.view as FolderFragmentView?)?.setPathClickEnabled(false)
    }

}
