package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class SourceWithData<T, R>(private val mapping: String) : Function<Any?, Any?> {
    /**
     * Pairs the config file with the data string captured at construction.
     */
    override fun apply(t: Any?): Any? = Pair(t as StorageSDKFileSource, mapping)
}
