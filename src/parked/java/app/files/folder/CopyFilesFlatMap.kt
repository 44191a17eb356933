package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class CopyFilesFlatMap(private val list: List<StorageSDKFileSource>, private val recursive: Boolean) : Function<StorageSDKFileSource, Any> {

    /**
     * The whole list is copied into each emitted destination, with the recursive flag passed
     * through.
     */
    override fun apply(t: StorageSDKFileSource) = FileCopier.copyFiles(list, t, recursive)

}
