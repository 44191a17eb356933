package app.files.copy

import android.content.Context
import android.provider.DocumentsContract
import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.fileops.OperationCancelledException
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class DeleteDocumentOnSubscribe(private val pickedDir: e0.l.a.a, private val source: StorageSDKFileSource, private val context: Context) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        try {
            // A null lookup result for the source name ends the Single with
            // OperationCancelledException, and nothing is deleted.
            val path = pickedDir.e(source.name)
            if (path != null) {
                // The deletion status is only logged, so success is emitted with the source
                // whatever the status is.
                val status = DocumentsContract.deleteDocument(context.contentResolver, path.h())
                q0.a.a.d.a("Deleted  uri ${path.h()}   deletion stauts:$status")
                emitter.safeOnSuccess(source)
            } else {
                emitter.safeOnError(OperationCancelledException())
            }
        } catch (e: IllegalStateException) {
            q0.a.a.d.c(e)
            emitter.safeOnError(e)
        }
    }

}
