package app.storage.files

import io.reactivex.functions.Consumer

/**
 * Logs each handled click; the Boolean value is ignored.
 */
object ClickLogConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        q0.a.a.d.a("Click handled")
    }
}
