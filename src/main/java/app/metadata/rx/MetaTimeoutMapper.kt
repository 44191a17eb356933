/*
 * Does the same read as MetaLookupMapper, but read errors become EmptyMetaInfo and the read is
 * limited to 15 seconds; loadFileInfo uses it.
 */
package app.metadata.rx

import android.net.Uri
import app.ext.getParagonFile
import app.ext.ioToMainSingle
import app.metadata.EmptyMetaInfo
import app.metadata.MetaResult
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class MetaTimeoutMapper(private val owner: ToteMetadataRetriever, private val songSource: StorageSDKFileSource,
                        private val contentUri: Uri): Function<Any, Single<MetaResult>> {
    @Throws(Exception::class)
    override fun apply(value: Any): Single<MetaResult> {
        var singleFile = value as StorageSDKFile
        var metaSingle = owner.rxMetaReader.getMetadata(songSource.getParagonFile(singleFile, contentUri), owner.context).onErrorReturnItem(
            EmptyMetaInfo())
        // The timeout comes after onErrorReturnItem, so a TimeoutException is not replaced here;
        // it reaches the caller, where loadFileInfo turns it into EmptyMetaInfo.
        metaSingle = metaSingle.timeout(15, TimeUnit.SECONDS)
        return metaSingle.ioToMainSingle()
    }
}
