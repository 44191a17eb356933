package app.files.folder

import android.util.Pair
import app.ext.getFileList2
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class ListFolderOnSubscribe(private val folder: StorageSDKFileSource) : SingleOnSubscribe<Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>>> {

    override fun subscribe(emitter: SingleEmitter<Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>>>) {
        // Lists the folder, splits the listing with PartitionFunction, and emits the parts as an
        // android.util.Pair.
        folder.getFileList2()
                .x(h0.a.p.a.b)
                .o(PartitionFunction)
                .x(h0.a.p.a.b)
                .v(PartitionEmitConsumer(emitter), PartitionErrorConsumer(emitter))
    }
}
