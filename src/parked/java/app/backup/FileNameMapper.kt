package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class FileNameMapper<T, R> : Function<Any?, Any?> {

    @Throws(Exception::class)
    override fun apply(t: Any?): Any? {
        t as StorageSDKFileSource
        // Reduces a file source to its name. Any other input throws ClassCastException.
        return t.name
    }

    companion object {
        val INSTANCE = FileNameMapper<Any?, Any?>()
    }
}
