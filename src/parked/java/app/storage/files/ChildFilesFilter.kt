package app.storage.files

import io.reactivex.functions.Function

class ChildFilesFilter(val documentFile: e0.l.a.a?): Function<Unit, Any> {
    override fun apply(t: Unit): Any {
        // Fails with a NullPointerException when documentFile is null.
        return documentFile!!.j().toList().filter { it.g() != null }
    }
}
