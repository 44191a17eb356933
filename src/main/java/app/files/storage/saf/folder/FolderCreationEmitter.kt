/*
 * Wraps the storage access framework call in a Single, so the folder is created only when
 * something subscribes.
 */
package app.files.storage.saf.folder

import androidx.documentfile.provider.DocumentFile
import app.ext.safeOnError
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Creates the folder folderName inside the SD card folder destination through the storage access
 * framework and emits the new folder's document.
 */
class FolderCreationEmitter(
    private val destination: DocumentFile,
    private val folderName: String
) : SingleOnSubscribe<DocumentFile> {
    override fun subscribe(emitter: SingleEmitter<DocumentFile>) {
        // DocumentFile.createDirectory returns null when the provider cannot make the folder; that
        // becomes an error naming the folder and the parent's uri.
        val folder = destination.createDirectory(folderName)
        if (folder != null) {
            emitter.safeOnSuccess(folder)
        } else {
            emitter.safeOnError(IllegalStateException("Failed to create the folder $folderName in ${destination.uri}"))
        }
    }
}
