package app.storage.copy.progress

import app.ext.createFileInFolder
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

/**
 * Keeps the file name when no file of that name exists in [source]; otherwise a new name is created.
 */
class UniqueNameResolver(
    private val source: StorageSDKFileSource,
    private val fileName: Ref.ObjectRef<String>
) : Function<Boolean, Single<String>> {

    /**
     * fileName must already hold the requested name. True asks createFileInFolder for another
     * name; false keeps the name as is.
     */
    override fun apply(fileExist: Boolean): Single<String> {
        return if (fileExist) {
            source.createFileInFolder(
                fileName.element, false
            )
        } else {
            Single.just(fileName.element)
        }
    }
}
