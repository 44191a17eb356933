/*
 * Passed to SingleSourceFunction. Each call wraps a list of file sources in a new Single that
 * batch-deletes them when subscribed.
 */
package app.rallenex

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single

object DeleteFilesSingleFactory : @JvmSuppressWildcards (List<StorageSDKFileSource>) -> Single<Boolean> {
        override fun invoke(fileList: List<StorageSDKFileSource>): Single<Boolean> {
          return  Single.create(
                BatchDeleteOnSubscribe(
                    fileList
                )
            )
        }
    }
