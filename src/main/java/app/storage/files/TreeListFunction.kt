/*
 * For one device name and file system pair, builds one tree-fetching Single per source, runs
 * FileSizeChecker on each result and emits the last value produced.
 */
package app.storage.files

import io.reactivex.Observable
import io.reactivex.Single
import com.galmefen.storage_sdk.StorageSDKFileSource

class TreeListFunction(val model: OperationModel,
                       val files: List<StorageSDKFileSource>,
                       val overwrite: Boolean,
                       val checkSize: Boolean ):
    (Pair<String, String>) -> Single<Boolean> {
    // device name and fs
    override fun invoke(deviceNameAndFileSystem: Pair<String, String>): Single<Boolean> {
        // flatMapSingle can run the per-source Singles at the same time, so results may arrive out
        // of list order. An empty file list makes lastOrError fail with NoSuchElementException.
        return Observable
            .fromIterable(files)
            .flatMapSingle(SourceToSingleMapper(FilesTreeFunction(this)))
            .map { FileSizeChecker(this, deviceNameAndFileSystem).apply(it as Map<*, *>) }
            .lastOrError()
    }
}
