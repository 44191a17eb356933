/*
 * Turns a source/error pair into its source when the error means success or not found. Otherwise
 * it logs the path and throws DeviceException, which fails the stream at this step.
 */
package app.files.folder

import android.util.Pair
import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function
import timber.log.Timber

object DestinationStep : Function<Pair<StorageSDKFileSource, StorageSDKError>, StorageSDKFileSource> {
    override fun apply(t: Pair<StorageSDKFileSource, StorageSDKError>): StorageSDKFileSource =
            when {
                t.second.isNoError or t.second.isNotFoundError -> t.first
                else -> {
                    Timber.e(t.first.path)
                    throw DeviceException(t.second)
                }
            }
}
