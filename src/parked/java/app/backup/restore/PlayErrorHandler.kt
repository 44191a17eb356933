package app.backup.restore

import io.reactivex.functions.Consumer
import q0.a.a

object PlayErrorHandler: Consumer<Throwable> {
    /**
     * Logs a fixed message only; the throwable's details are not recorded.
     */
    override fun accept(it: Throwable) {
        a.d.a("MusicService.startExoPlayer error")
    }
}
