/*
 * Maps a rename's FileOperationResult to true, or throws so that the Single from
 * NavigationHost.renameImageFile fails with the reason. Only the first item of data is checked; it
 * is an android Pair whose second value is a StorageSDKError. Null or empty data passes as true.
 */
package app.di.manager

import android.util.Pair
import app.storage.files.FileOperationResult
import com.galmefen.storage_sdk.StorageSDKError
import com.selnobex.pearl.R

internal class RenameValidator(
    private val presenter: NavigationHost
) : io.reactivex.functions.Function<FileOperationResult<*>, Boolean> {
    override fun apply(operationResult: FileOperationResult<*>): Boolean {
        (operationResult.data as Collection<*>?)
            ?.let { if (it.isNotEmpty()) it.first() else null }
            ?.let { it as Pair<*, *> }
            ?.let {
                val error = it.second as StorageSDKError
                if (error.isExist) {
                    throw IllegalStateException(presenter.resources.getString(R.string.name_exists))
                } else if (error.isInvalidArgumentError) {
                    throw IllegalStateException(
                        presenter.resources.getString(R.string.invalid_file_name)
                    )
                } else if (!error.isNoError) {
                    // Any other error that lacks the no-error flag fails with no message, so the
                    // caller receives a null message.
                    throw IllegalStateException()
                }
            }
        return true
    }
}
