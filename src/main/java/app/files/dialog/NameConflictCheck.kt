/*
 * Takes a folder listing and fails with the localized file-exists error if any entry already bears
 * the new name. Otherwise it renames the destination document to that name, passing path along.
 */
package app.files.dialog

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import app.ext.getLocalizedString
import app.ext.renameDocumentFile
import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.pearl.R
import io.reactivex.Single
import io.reactivex.functions.Function

internal class NameConflictCheck(
    private val folderName: String,
    private val context: Context,
    private val destination: DocumentFile,
    private val path: String
) : Function<List<StorageSDKFile>, Single<*>> {
    override fun apply(files: List<StorageSDKFile>): Single<*> =
        if (files.any { it.name == folderName }) {
            Single.error<Any>(IllegalStateException(context.getLocalizedString(R.string.message_file_exists)))
        } else {
            destination.renameDocumentFile(folderName, path)
        }
}
