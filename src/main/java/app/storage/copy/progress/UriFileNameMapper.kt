/*
 * Turns a chosen file name into a newly created DocumentFile, so an Rx chain can go from naming
 * straight to copying.
 */
package app.storage.copy.progress

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.ext.separateNameAndExtensionText
import app.fileops.FileOperations
import io.reactivex.functions.Function
import java.io.FileNotFoundException

/**
 * Creates the file that a shared content URI is saved to in the SD card folder destination,
 * under the name it is given and with the MIME type of that name's extension.
 */
internal class UriFileNameMapper(
    private val uri: Uri,
    private val destination: DocumentFile
) : Function<String, DocumentFile> {
    /**
     * The MIME type is looked up from the second half of separateNameAndExtensionText. A null from
     * createFile becomes a FileNotFoundException, so the chain errors instead of passing null on.
     */
    override fun apply(fileName: String): DocumentFile =
        destination.createFile(FileOperations.getMimeType(fileName.separateNameAndExtensionText().second), fileName)
            ?: throw FileNotFoundException("Could not save $uri as $fileName in ${destination.uri}")
}
