package app.sync.folders

import com.selnobex.tote.database.StorageSDKFileWalker
import io.reactivex.functions.BiConsumer

/**
 * Ignores both result and error and always asks the walker to process queued folders.
 */
class WalkerFinishConsumer<T1, T2>(val walker: StorageSDKFileWalker) : BiConsumer<T1, T2> {
    override fun accept(t1: T1, t2: T2) {
        walker.processNextFolder()
    }
}
