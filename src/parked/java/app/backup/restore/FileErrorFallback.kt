package app.backup.restore

import io.reactivex.functions.Function
import q0.a.a

/**
 * A failed rename is logged with the intended path and becomes false instead of an error.
 */
class FileErrorFallback(val owner: FileMetadataChain) : Function<Throwable, Boolean> {
    override fun apply(it: Throwable): Boolean {
        val file = owner.file.parent().children(owner.nameWithoutInode)
        a.d.a(file.path + it)
        return false
    }
}
