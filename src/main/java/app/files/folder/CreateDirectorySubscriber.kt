package app.files.folder

import app.ext.safeOnError
import app.ext.safeOnSuccess
import androidx.documentfile.provider.DocumentFile
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class CreateDirectorySubscriber(private val documentUri: DocumentFile,
                                         private val parentDirectoryName: String,
                                         private val newDirectoryName: String) : SingleOnSubscribe<String> {

    /**
     * Succeeds with a message once the parent named parentDirectoryName is found and the new
     * directory is created. A null lookup or a failed creation fails with an Exception naming
     * the new directory and documentUri.
     */
    override fun subscribe(emitter: SingleEmitter<String>) {
        val parentDirectory = documentUri.findFile(parentDirectoryName)
        //create a new directory in the parent directory
        if (parentDirectory?.createDirectory(newDirectoryName) != null) {
            val msg = String.format("Created directory : %s, Document Uri : %s, Created directory Uri : %s",
                    newDirectoryName, documentUri, documentUri)
            emitter.safeOnSuccess(msg)
        } else {
            val msg = String.format("Failed to create a directory : %s, Uri %s", newDirectoryName, documentUri)
            emitter.safeOnError(Exception(msg))
        }
    }
}
