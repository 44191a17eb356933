/*
 * Ignores its Unit input and always returns the MediaIndex it was built with.
 */
package app.audio.loader

import app.sync.folders.MediaIndex
import io.reactivex.functions.Function

class FileManagerProvider(private val fileManager: MediaIndex) : Function<Unit, MediaIndex> {

    override fun apply(database: Unit) =
        fileManager
}
