/*
 * Renames a file to a given name and ignores its Boolean input; success maps to true and errors
 * map to false.
 */
package app.backup.restore

import app.ext.renameFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class FileMetadataChain(val file: StorageSDKFileSource, val nameWithoutInode: String) : Function<Boolean, Single<Boolean>> {
    override fun apply(it: Boolean): Single<Boolean> {
        // lastOrError waits for the final rename emission; an empty stream errors and so also
        // yields false.
        return renameFile(file, nameWithoutInode)
                .lastOrError()
                .map(AlwaysTrueMapper)
                .onErrorReturn(FileErrorFallback(this))
    }
}
