/*
 * This is the last step of name resolution: the chosen name is written back into the shared Ref,
 * and then the child of the destination with that name is looked up.
 */
package app.storage.copy.progress

import app.ext.getFileFromPath
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

/**
 * Stores the final file name and resolves the matching child of [destination].
 */
class FinalNameChildrenMapper(
    private val fileName: Ref.ObjectRef<String>,
    private val destination: StorageSDKFileSource
) : Function<String, Single<StorageSDKFileSource>> {

    override fun apply(finalFileName: String): Single<StorageSDKFileSource> {
        fileName.element = finalFileName
        // This uses the final name, which may differ from the name in the URI's metadata.
        val finalSource = destination.children(finalFileName)
        return finalSource.getFileFromPath()
    }
}
