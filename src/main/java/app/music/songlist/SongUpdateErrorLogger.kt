/*
 * Singleton error consumer that writes one fixed Timber debug message per error.
 */
package app.music.songlist

import io.reactivex.functions.Consumer
import timber.log.Timber

object SongUpdateErrorLogger : Consumer<Throwable> {

    override fun accept(it: Throwable?) {
        Timber.d("SongAdapter.updateList updateList")
    }
}
