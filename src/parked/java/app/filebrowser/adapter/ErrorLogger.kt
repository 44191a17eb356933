package app.filebrowser.adapter

import io.reactivex.functions.Consumer

/**
 * Shared error handler for thumbnail chains. Any argument that is not a Throwable fails the cast.
 */
object ErrorLogger : Consumer<Any?> {
    override fun accept(item: Any?) {
        q0.a.a.d.c(item as Throwable)
    }
}
