/*
 * Turns a fetched file tree into a Single that walks it with TreeWalkSubscriber, relative to the
 * root folder it came from.
 */
package app.storage.files

import app.sync.folders.TreeWalkSubscriber
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class FileTreeMapper(val owner: FilesTreeFunction, val rootFolder: StorageSDKFileSource) :
    Function<StorageSDKFileTreeInfo, Single<*>> {
    override fun apply(tree: StorageSDKFileTreeInfo): Single<*> {
        // Requires that the model's owner has a fileCopier; without one, this throws and fails the
        // chain before any walk starts.
        owner.owner.model.owner.fileCopier ?: throw NullPointerException()
        return Single.create(TreeWalkSubscriber<Unit>(tree, rootFolder))
    }
}
