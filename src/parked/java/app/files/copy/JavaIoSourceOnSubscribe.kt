package app.files.copy

import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class JavaIoSourceOnSubscribe(private val pickedDir: e0.l.a.a, private val path: String) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(single: SingleEmitter<StorageSDKFileSource>) {
        q0.a.a.d.a("${pickedDir.a(path)}")
        // Success is always emitted with a java.io source for FileUtils.sdCardPath; path only
        // appears in the log line.
        single.safeOnSuccess(StorageSDKFileSource.javaIOSource(FileUtils.sdCardPath))
    }
}
