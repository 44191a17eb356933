/*
 * Checks the first per-file result of a rename and returns true, or throws so that the Rx chain
 * ends in an error.
 */
package app.files.dialog

import android.content.Context
import android.util.Pair
import app.ext.getLocalizedString
import app.storage.files.FileOperationResult
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.utils.UiUtils
import io.reactivex.functions.Function

class RenameResultChecker(val operation: RenameOperation, val context: Context): Function<Any, Any> {
    override fun apply(t: Any): Any {
        (t as FileOperationResult<*>).data.let { data ->
            val result = (data as Collection<*>?).takeUnless { it.isNullOrEmpty()}?.first() as Pair<StorageSDKFileSource, StorageSDKError>?
            result?.also {
                // Exists is checked before invalid argument. Any other error that is not a
                // no-error shows a toast with the error's text and then throws without a message.
                when {
                    it.second.isExist -> throw IllegalStateException(context.getLocalizedString(R.string.message_file_exists))
                    it.second.isInvalidArgumentError -> throw IllegalStateException(context.getLocalizedString(R.string.message_rename_failed))
                    it.second.isNoError.not() -> {
                        UiUtils.showToast(context, "${it.second}", 1)
                        throw IllegalStateException()
                    }
                }
            }
            return true
        }
    }
}
