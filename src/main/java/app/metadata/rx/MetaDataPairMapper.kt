/*
 * Wraps a MetaResult into a ToteMetadata with the content uri and source fixed at construction;
 * any other input fails the cast.
 */
package app.metadata.rx

import android.net.Uri
import app.metadata.MetaResult
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class MetaDataPairMapper(private val contentUri: Uri, private val songSource: StorageSDKFileSource) : Function<Any, ToteMetadataRetriever.ToteMetadata> {
    @Throws(Exception::class)
    override fun apply(value : Any) : ToteMetadataRetriever.ToteMetadata {
        val metadata = value as MetaResult
        return ToteMetadataRetriever.ToteMetadata(metadata, Pair<Uri, StorageSDKFileSource>(contentUri, songSource))
    }
}
