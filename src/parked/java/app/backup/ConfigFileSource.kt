package app.backup

import app.backup.files.DeleteFileOnSubscribe
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class ConfigFileSource<T, R>(private val source: StorageSDKFileSource) :
    Function<Any?, Any?> {
    @Throws(Exception::class)
    override fun apply(t: Any?): Any? {
        // The input must be a Boolean, but its value is unused. The Single targets the sibling
        // configFileFromToteWorkingDirectory file.
        t as Boolean
        return Single.create(DeleteFileOnSubscribe(source.parent().children("configFileFromToteWorkingDirectory")))
    }
}
