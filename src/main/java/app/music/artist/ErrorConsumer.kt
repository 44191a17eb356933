/*
 * Any error from the stream only brings up the fragment's error view.
 */
package app.music.artist

import io.reactivex.functions.Consumer

class ErrorConsumer<T : Any>(val fragment: ArtistsFragment) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        fragment.showErrorView()
    }
}
