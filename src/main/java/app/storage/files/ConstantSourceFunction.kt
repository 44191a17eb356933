/*
 * Maps any incoming StorageSDKFile to the fixed source given at construction and ignores the
 * input.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class ConstantSourceFunction(private val file: StorageSDKFileSource) : Function<StorageSDKFile, StorageSDKFileSource> {

    override fun apply(it: StorageSDKFile): StorageSDKFileSource {
        return file
    }
}
