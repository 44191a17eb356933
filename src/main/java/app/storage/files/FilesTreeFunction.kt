/*
 * Fetches one source's file tree and flat-maps it through FileTreeMapper, giving one Single per
 * source for TreeListFunction's pipeline.
 */
package app.storage.files

import app.ext.getFileTree
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single

class FilesTreeFunction(val owner: TreeListFunction): (StorageSDKFileSource) -> Single<*> {
    override fun invoke(source: StorageSDKFileSource): Single<*> {
        return getFileTree(source).flatMap(FileTreeMapper(this, source))
    }
}
