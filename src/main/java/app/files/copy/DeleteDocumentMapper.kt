/*
 * Maps each source to a Single that, only when subscribed, deletes the same-named document in the
 * picked directory through DeleteDocumentOnSubscribe and then emits that source.
 */
package app.files.copy

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class DeleteDocumentMapper(private val pickedDir: DocumentFile, private val context: Context) : Function<StorageSDKFileSource, Single<StorageSDKFileSource>> {

    override fun apply(t: StorageSDKFileSource): Single<StorageSDKFileSource> = Single.create(DeleteDocumentOnSubscribe(pickedDir, t, context))

}
