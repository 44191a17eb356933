package app.backup.restore

import app.ext.createFolderIfNotExist
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class CopyFolderMapper(val rootDestinationPath: StorageSDKFileSource, val source: StorageSDKFileSource) : Function<StorageSDKFileSource, Single<StorageSDKFileSource>> {

    /**
     * Ignores the input and makes (or finds) rootDestinationPath/source.name, where the copied folder
     * lands.
     */
    override fun apply(it: StorageSDKFileSource): Single<StorageSDKFileSource> {
        val sourceFolder = rootDestinationPath.children(source.name)
        return createFolderIfNotExist(sourceFolder)
    }
}
