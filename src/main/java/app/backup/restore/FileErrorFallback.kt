/*
 * Fallback for a failed rename: logs the intended new path with the error and returns false
 * instead of failing.
 */
package app.backup.restore

import io.reactivex.functions.Function
import timber.log.Timber

class FileErrorFallback(val owner: FileMetadataChain) : Function<Throwable, Boolean> {
    override fun apply(it: Throwable): Boolean {
        val file = owner.file.parent().children(owner.nameWithoutInode)
        Timber.d(file.path + it)
        return false
    }
}
