/*
 * Decides which sources to hand to its callback after a move, and returns a Single of true. When
 * the only file has the parent's own path, it is passed on at once. Otherwise the parent is
 * listed, entries matching the moved files by path are removed, and MoveCompletionMapper makes the
 * choice.
 */
package app.fileops

import app.ext.getFileList
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single

internal class MoveFilesFunction(val callback: (List<StorageSDKFileSource>) -> Unit) :
        (StorageSDKFileSource, List<StorageSDKFileSource>) -> Single<Boolean> {

    override fun invoke(parent: StorageSDKFileSource, files: List<StorageSDKFileSource>): Single<Boolean> {
        if (files.size == 1 && parent.path == files[0].path) {
            callback(files)
            return Single.just(true)
        } else {

            return getFileList(parent).map(ChildrenListMapper(parent))
                    .map(NewFilesFilter(files))
                    .flatMap(MoveCompletionMapper(this, parent, files))
        }
    }

}
