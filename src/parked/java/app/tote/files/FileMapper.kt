/*
 * RxJava mapping function that converts each storage file through the mapStorageFile extension and
 * returns the result typed as Any.
 */
package app.tote.files

import app.ext.mapStorageFile
import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

object FileMapper : Function<StorageSDKFile, Any>{
    override fun apply(file: StorageSDKFile): Any {
        return file.mapStorageFile()
    }
}
