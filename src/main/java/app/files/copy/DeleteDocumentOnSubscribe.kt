/*
 * Deletes the document in the picked directory whose name matches the source, then emits the
 * source itself as the success value. If no child has that name, or an IllegalStateException is
 * thrown, the Single ends with an error instead.
 */
package app.files.copy

import android.content.Context
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.fileops.OperationCancelledException
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class DeleteDocumentOnSubscribe(private val pickedDir: DocumentFile, private val source: StorageSDKFileSource, private val context: Context) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        try {
            val path = pickedDir.findFile(source.name)
            if (path != null) {
                // The boolean status is only logged, so the source is emitted as success whatever
                // deleteDocument returns.
                val status = DocumentsContract.deleteDocument(context.contentResolver, path.uri)
                Timber.d("Deleted  uri ${path.uri}   deletion stauts:$status")
                emitter.safeOnSuccess(source)
            } else {
                // A missing child is reported as OperationCancelledException, not as a not-found
                // error.
                emitter.safeOnError(OperationCancelledException())
            }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is logged here before it is passed on as the Single's
            // error.
            Timber.e(e)
            emitter.safeOnError(e)
        }
    }

}
