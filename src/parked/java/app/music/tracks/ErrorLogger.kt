package app.music.tracks

import io.reactivex.functions.Consumer
import q0.a.a

object ErrorLogger : Consumer<Throwable> {
    /**
     * Only logs; the error is not rethrown.
     */
    override fun accept(e: Throwable) {
        a.d.c(e)
    }
}
