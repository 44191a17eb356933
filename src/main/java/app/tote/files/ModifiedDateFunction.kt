/*
 * A stateless single instance, so one mapper can be reused by any Rx chain that needs a file's
 * modified date.
 */
package app.tote.files

import app.ext.getModifiedDate
import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

/**
 * The modified date of a file, as getModifiedDate reads it.
 */
object ModifiedDateFunction : Function<StorageSDKFile, Long> {
    override fun apply(file: StorageSDKFile): Long = file.getModifiedDate()
}
