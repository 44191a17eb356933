/*
 * Final map step of loadFileInfo: it logs how long the metadata read took and wraps the MetaResult
 * with its content uri and source into a ToteMetadata.
 */
package app.metadata.rx

import android.net.Uri
import app.metadata.MetaResult
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ElapsedTimeLogger(var startTimeMillis: Long, val contentUri: Uri, val songSource: StorageSDKFileSource): Function<Any, ToteMetadataRetriever.ToteMetadata> {
    @Throws(Exception::class)
    override fun apply(value: Any): ToteMetadataRetriever.ToteMetadata {
        val metadata = value as MetaResult
        val endTimeMillis = System.currentTimeMillis()
        val diffMillis = endTimeMillis - startTimeMillis
        // toSeconds truncates, so 1999 ms logs as 1 second; the start time is taken before
        // getFileInfo, so the figure covers both the lookup and the read.
        val secondsSpent = TimeUnit.MILLISECONDS.toSeconds(diffMillis)
        Timber.d("Time diff ms is " + diffMillis + " Spent on " + contentUri + " is " + secondsSpent + " seconds")
        return ToteMetadataRetriever.ToteMetadata(metadata, Pair<Uri, StorageSDKFileSource>(contentUri, songSource))
    }
}
