/*
 * Collects the names of the listed documents, passes them to filterByName against a prefix, and
 * returns the result wrapped in a Single. When the prefix has a dot and extensions are dropped,
 * the prefix is split at the first dot, so "a.tar.gz" gives "a" and ".tar.gz".
 */
package app.storage.files

import androidx.documentfile.provider.DocumentFile
import app.ext.filterByName
import io.reactivex.Single
import io.reactivex.functions.Function

class DocumentFileNamesJoiner<T, R>(
    private val prefix: String,
    private val keepExtension: Boolean
) : Function<List<DocumentFile>, Any> {

    override fun apply(list: List<DocumentFile>): Any {
        val names = if (prefix.contains(".") && !keepExtension) {
            val extension = prefix.substring(prefix.indexOf("."))
            val shortName = prefix.substring(0, prefix.indexOf("."))
            list.map { it.name }.filterByName(shortName, extension, keepExtension)
        } else {
            list.map { it.name }.filterByName(prefix, "", keepExtension)
        }
        return Single.just(names)
    }
}
