package app.files.folder

import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer

class SourceEmitConsumer(private val holder: CreateFolderEmitter) : Consumer<StorageSDKFileSource> {
    override fun accept(t: StorageSDKFileSource) {
        // Each source is forwarded to the emitter held by the CreateFolderEmitter.
        holder.emitter.safeOnSuccess(t)
    }
}
