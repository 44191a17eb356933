/*
 * Pairs each file with a source made from the fixed parent source and the file's name, ready for
 * selection sets.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource

class ChildSourcePairMapper(private val parentSource: StorageSDKFileSource)
    : (StorageSDKFile) -> Pair<StorageSDKFileSource, StorageSDKFile> {

    override fun invoke(file: StorageSDKFile) = Pair(parentSource.children(file.name), file)
}
