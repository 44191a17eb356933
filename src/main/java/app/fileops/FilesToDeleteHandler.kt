/*
 * A callback over a list of sources that copies them into the destination folder with
 * copyToDocumentFiles, passing null as its last argument.
 */
package app.fileops

import android.content.Context
import app.ext.copyToDocumentFiles
import com.galmefen.storage_sdk.StorageSDKFileSource
import androidx.documentfile.provider.DocumentFile

internal class FilesToDeleteHandler(
    private val destination: DocumentFile,
    private val context: Context
) : (List<StorageSDKFileSource>) -> Unit {
    override fun invoke(filesToDelete: List<StorageSDKFileSource>) {
        copyToDocumentFiles(filesToDelete, destination, context, null)
    }
}
