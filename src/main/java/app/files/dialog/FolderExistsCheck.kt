/*
 * Given the destination's listing, fails with a localized exists message when an entry has the
 * same name ignoring case; otherwise it creates the folder through FolderCreationEmitter.
 */
package app.files.dialog

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import app.ext.getLocalizedString
import app.files.storage.saf.folder.FolderCreationEmitter
import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.pearl.R
import io.reactivex.Single
import io.reactivex.functions.Function

class FolderExistsCheck(private val folderName: String, private val context: Context, private val destination: DocumentFile) : Function<List<StorageSDKFile>, Single<DocumentFile>> {
    override fun apply(t: List<StorageSDKFile>): Single<DocumentFile> {
        // E.g. an existing "Photos" blocks "photos"; an empty listing always goes on to creation.
        val isFileExists = t.any {
            it.name.lowercase() == folderName.lowercase()
        }
        return when {
            isFileExists -> Single.error(IllegalStateException(context.getLocalizedString(R.string.message_file_exists)))
            else -> Single.create(FolderCreationEmitter(destination, folderName))
        }
    }
}
