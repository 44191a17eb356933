/*
 * Keeps the given sources whose names match an entry of the file listing, ignoring case, in their
 * original order; e.g. Report.pdf matches REPORT.PDF.
 */
package app.files.dialog

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class LowerCaseNameFilter(private val names: List<*>) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val fileList = (t as List<*>).map {
            (it as StorageSDKFile).name.lowercase()
        }
        val result = names.filter {
            (it as StorageSDKFileSource).name.lowercase() in fileList
        }
        return result
    }
}
