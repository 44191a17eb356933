/*
 * Turns a StorageSDKFileSource into a Single of its content uri paired with the source, through
 * ThumbnailLoader; loadFileInfo uses it as its first flatMap step.
 */
package app.metadata.rx

import android.content.Context
import android.net.Uri
import app.cache.glide.ThumbnailLoader
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class FileInfoMapper(private val context: Context): Function<Any, Single<Pair<Uri, StorageSDKFileSource>>> {
    @Throws(Exception::class)
    override fun apply(value: Any): Single<Pair<Uri, StorageSDKFileSource>> {
        var source = value as StorageSDKFileSource
        val contentUriSingle = ThumbnailLoader.toUriSingle(source, context)
        // Subscribing on the io scheduler keeps the uri lookup off the caller's thread.
        return contentUriSingle.subscribeOn(Schedulers.io())
    }
}
