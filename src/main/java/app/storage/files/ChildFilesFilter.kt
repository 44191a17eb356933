/*
 * Lists the children of the given document and drops those without a name; the document must not
 * be null.
 */
package app.storage.files

import androidx.documentfile.provider.DocumentFile
import io.reactivex.functions.Function

class ChildFilesFilter(val documentFile: DocumentFile?): Function<Unit, Any> {
    override fun apply(t: Unit): Any {
        return documentFile!!.listFiles().toList().filter { it.name != null }
    }
}
