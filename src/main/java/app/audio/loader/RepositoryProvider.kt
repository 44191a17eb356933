/*
 * Rx function that ignores its input and emits the MediaIndex it was built with.
 */
package app.audio.loader

import app.sync.folders.MediaIndex
import io.reactivex.functions.Function

class RepositoryProvider<T, R>(
    private val repository: MediaIndex
) : Function<Any, MediaIndex> {
    override fun apply(it: Any): MediaIndex {
        return repository
    }
}
