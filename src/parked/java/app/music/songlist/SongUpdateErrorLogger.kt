package app.music.songlist

import io.reactivex.functions.Consumer

object SongUpdateErrorLogger : Consumer<Throwable> {

    /**
     * Logs a fixed message only; the throwable's details are not recorded.
     */
    override fun accept(it: Throwable?) {
        q0.a.a.d.a("SongAdapter.updateList updateList")
    }
}
