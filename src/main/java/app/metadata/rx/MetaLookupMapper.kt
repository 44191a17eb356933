/*
 * Reads metadata for one file: getParagonFile combines the incoming StorageSDKFile with the
 * captured content uri, and the result goes to the owner's shared MetadataLoader; read errors pass
 * through unchanged, unlike in MetaTimeoutMapper.
 */
package app.metadata.rx

import android.net.Uri
import app.ext.getParagonFile
import app.metadata.MetaResult
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class MetaLookupMapper(val owner: ToteMetadataRetriever, private val songSource: StorageSDKFileSource, private val contentUri: Uri): Function<Any, Single<MetaResult>> {
    @Throws(Exception::class)
    override fun apply(value: Any): Single<MetaResult> {
        var singleFile = value as StorageSDKFile
        return owner.rxMetaReader.getMetadata(songSource.getParagonFile(singleFile, contentUri), owner.context)
    }
}
