/*
 * Creates a subdirectory named path inside the picked directory, then emits a java.io source for
 * FileUtils.sdCardPath.
 */
package app.files.copy

import androidx.documentfile.provider.DocumentFile
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class JavaIoSourceOnSubscribe(private val pickedDir: DocumentFile, private val path: String) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(single: SingleEmitter<StorageSDKFileSource>) {
        // DocumentFile.createDirectory returns null on failure, but the result is only logged, so
        // a failed creation does not stop the emission.
        Timber.d("${pickedDir.createDirectory(path)}")
        single.safeOnSuccess(StorageSDKFileSource.javaIOSource(FileUtils.sdCardPath))
    }
}
