package app.files.copy

import android.content.Context
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

/**
 * Wraps each incoming source in a DeleteDocumentOnSubscribe that shares this mapper's pickedDir
 * and context.
 */
class DeleteDocumentMapper(private val pickedDir: e0.l.a.a, private val context: Context) : Function<StorageSDKFileSource, h0.a.g<StorageSDKFileSource>> {

    override fun apply(t: StorageSDKFileSource): h0.a.g<StorageSDKFileSource> = h0.a.g.e(DeleteDocumentOnSubscribe(pickedDir, t, context))

}
