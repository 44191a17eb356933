/*
 * Handles a storage listing result. On a non-null list it opens the source in the presenter's
 * folder navigator and keeps only folders, images and videos. A null list does nothing.
 */
package app.backup.handlers

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import app.ext.isImageFile
import app.ext.isVideoFile
import io.reactivex.functions.BiConsumer

class FileListCallback<T1, T2>(
    val presenter: BackupViewModel,
    val src: StorageSDKFileSource
) :
    BiConsumer<T1, T2> {


    override fun accept(t: T1, t2: T2) {
        val list = t as List<StorageSDKFile>?
        val e = t2 as Throwable?

        if (list != null) {
            presenter.folderNavigator.open(src)


            val _list = ArrayList<StorageSDKFile>()


            list.forEach {
                if (it.isDirectory || it.name.isVideoFile() || it.name.isImageFile()) {
                    _list.add(it)
                }
            }


            if (_list.isNotEmpty()) {
                // Each kept entry is resolved as a child of src by name and reduced to its path,
                // and the HashSet drops duplicate paths. If nothing was kept, the selections and
                // the view stay untouched.
                presenter.selectedPhotoVideoFiles = _list.map {
                    src.children(it.name)
                }.map {
                    it.path

                }.toHashSet()


                presenter.selectedFiles?.clear()
                presenter.selectedFolders?.clear()

                presenter.view?.onBackupCompleted()
            }


        }


    }
}
