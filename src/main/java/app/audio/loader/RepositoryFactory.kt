/*
 * Rx function that ignores its input and creates a new MediaIndex bound to the AudioLoader's
 * databaseStatus.
 */
package app.audio.loader

import app.sync.folders.MediaIndex
import io.reactivex.functions.Function

class RepositoryFactory(
    private val audioLoader: AudioLoader,
) : Function<Any, MediaIndex> {
    override fun apply(it: Any): MediaIndex {
        return MediaIndex(audioLoader.databaseStatus)
    }
}
