/*
 * Records each file obtained from a source by pairing it with that source in the shared list,
 * passing its size to onSize, and then calling emitNext to move on.
 */
package app.share.dialog

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer

class FileSizeCollector(
        private val uris: MutableList<Pair<StorageSDKFileSource, StorageSDKFile>>,
        private val source: StorageSDKFileSource,
        private val onSize: (Long) -> Unit,
        private val emitNext: () -> Unit
) : Consumer<StorageSDKFile> {
    override fun accept(file: StorageSDKFile) {
        uris.add(Pair(this.source, file))
        onSize(file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
        emitNext()
    }
}
