/*
 * When a folder's result or error arrives, ignores both and tells the walker to process its next
 * folder.
 */
package app.sync.folders

import com.selnobex.tote.database.StorageSDKFileWalker
import io.reactivex.functions.BiConsumer
import java.util.HashMap

class WalkerCompleteConsumer(private val walker: StorageSDKFileWalker): BiConsumer<HashMap<*, *>, Throwable?> {
    override
    fun accept(hashMap: HashMap<*, *>?, error: Throwable?) {
        walker.processNextFolder()
    }
}
