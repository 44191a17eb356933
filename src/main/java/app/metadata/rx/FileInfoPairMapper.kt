/*
 * Takes a (content uri, source) pair and produces its ToteMetadata: it fetches file info, reads
 * metadata through MetaLookupMapper and wraps the result with MetaDataPairMapper.
 */
package app.metadata.rx

import android.net.Uri
import app.ext.getFileInfo
import app.metadata.EmptyMetaInfo
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class FileInfoPairMapper(private val owner: ToteMetadataRetriever) : Function<Any, Single<ToteMetadataRetriever.ToteMetadata>> {
    @Throws(Exception::class)
    override fun apply(value: Any): Single<ToteMetadataRetriever.ToteMetadata> {
        val singlePair = value as Pair<Uri, StorageSDKFileSource>
        val contentUri = singlePair.first
        val songSource = singlePair.second
        val fileInfoSingle = getFileInfo(songSource)
        // Unlike loadFileInfo, there is no timeout or io scheduling here; any error in the chain
        // yields EmptyMetaInfo with the same pair, so subscribers get no error.
        return fileInfoSingle.flatMap(MetaLookupMapper(owner, songSource, contentUri))
            .map(MetaDataPairMapper(contentUri, songSource))
            .onErrorReturnItem(ToteMetadataRetriever.ToteMetadata(EmptyMetaInfo(), Pair<Uri, StorageSDKFileSource>(contentUri,
                songSource)))
    }
}
