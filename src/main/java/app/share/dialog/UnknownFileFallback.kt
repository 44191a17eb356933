/*
 * When reading file info fails, replaces the error with a freshly built file flagged UNKNOWN,
 * which FileInfoMapper rejects if it has no file name.
 */
package app.share.dialog

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.Single
import io.reactivex.functions.Function

object UnknownFileFallback : Function<Throwable, Single<StorageSDKFile>> {
    override fun apply(t: Throwable): Single<StorageSDKFile> {
        return Single.just(StorageSDKFile.Builder.get().setAttribute(StorageSDKFile.FILE_ATTRIBUTES.UNKNOWN, true).generate())
    }
}
