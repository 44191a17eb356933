/*
 * Lists a folder on the io scheduler and splits the entries into directories and files with
 * PartitionFunction. It then completes the Single with that split as an android.util.Pair through
 * PartitionEmitConsumer, or with the error through PartitionErrorConsumer.
 */
package app.files.folder

import android.util.Pair
import app.ext.getFileList
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

class ListFolderOnSubscribe(private val folder: StorageSDKFileSource) : SingleOnSubscribe<Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>>> {

    override fun subscribe(emitter: SingleEmitter<Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>>>) {
        getFileList(folder)
                .subscribeOn(Schedulers.io())
                .map { PartitionFunction.apply(it.toMutableList()) }
                .subscribeOn(Schedulers.io())
                .subscribe(PartitionEmitConsumer(emitter), PartitionErrorConsumer(emitter))
    }
}
