/*
 * Ignores its Unit input and wraps the provider's databaseStatus in a new MediaIndex on each call.
 */
package app.audio.loader

import app.sync.folders.MediaIndex
import io.reactivex.functions.Function

class DatabaseFileManagerMapper(val provider: LocalStorageDocumentProvider) :
    Function<Unit, MediaIndex> {

    override fun apply(o: Unit) =
        MediaIndex(provider.databaseStatus)
}
