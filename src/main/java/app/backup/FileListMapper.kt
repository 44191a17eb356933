/*
 * Stateless mapper that turns a folder source into a Single of its file list, subscribed on the io
 * scheduler, for use in flatMap chains.
 */
package app.backup

import app.ext.getFileList
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

object FileListMapper : Function<StorageSDKFileSource, Single<List<StorageSDKFile>>> {
    override fun apply(it: StorageSDKFileSource):
            Single<List<StorageSDKFile>> = getFileList(it).subscribeOn(Schedulers.io())
}
