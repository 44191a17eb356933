package app.storage.files

import app.ext.filterByName
import io.reactivex.functions.Function

class DocumentFileNamesJoiner<T, R>(
    private val prefix: String,
    private val keepExtension: Boolean
) : Function<List<e0.l.a.a>, Any> {

    override fun apply(list: List<e0.l.a.a>): Any {
        // Splits at the first dot: "x.tar.gz" gives shortName "x" and extension ".tar.gz".
        val names = if (prefix.contains(".") && !keepExtension) {
            val extension = prefix.substring(prefix.indexOf("."))
            val shortName = prefix.substring(0, prefix.indexOf("."))
            list.map { it.g() }.filterByName(shortName, extension, keepExtension)
        } else {
            // With no dot, or when keeping the extension, the whole prefix is matched with an
            // empty extension.
            list.map { it.g() }.filterByName(prefix, "", keepExtension)
        }
        return h0.a.g.n(names)
    }
}
