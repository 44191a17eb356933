/*
 * Runs a blocking file-tree walk when the Single is subscribed, emitting the map of trees
 * collected from the parent of the root folder. The walker's controller polls the emitter, so
 * disposing the subscription makes shouldContinue return false and lets the walk stop early.
 */
package app.sync.folders

import app.ext.onSuccessIfNotDisposed
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTree
import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import com.selnobex.tote.database.StorageSDKFileWalker
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import androidx.collection.ArrayMap

class TreeWalkSubscriber<T>(
    private val treeInfo: StorageSDKFileTreeInfo,
    private val rootFolder: StorageSDKFileSource,
) : SingleOnSubscribe<ArrayMap<String, StorageSDKFileTree>> {

    override fun subscribe(emitter: SingleEmitter<ArrayMap<String, StorageSDKFileTree>>) {
        try {
            emitter.onSuccessIfNotDisposed(
                StorageSDKFileWalker().collectFileTrees(
                    treeInfo.trees,
                    rootFolder.parent(),
                    object : StorageSDKFileWalker.Controller {
                        override fun shouldContinue(): Boolean {
                            return !emitter.isDisposed
                        }
                    }
                )
            )
        } catch (e: Exception) {
            // Errors are delivered only while the subscriber is still attached; after disposal
            // they are dropped.
            if(!emitter.isDisposed) emitter.onError(e)
        }
    }
}
