/*
 * Reports any failure from the album Single by showing the fragment's error state.
 */
package app.music.albumlist

import io.reactivex.functions.Consumer

class ErrorConsumer(private val fragment: AlbumsFragment, ) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        fragment.showError()
    }
}
