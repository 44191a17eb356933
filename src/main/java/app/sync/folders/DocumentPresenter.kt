package app.sync.folders

import io.reactivex.functions.BiConsumer

/**
 * Neither argument is read, so a null result or null error cannot throw here.
 */
class DocumentPresenter<T1, T2>(private val callback: () -> Unit) : BiConsumer<Unit, Throwable> {
    // the error is ignored, the callback runs either way

    override fun accept(u: Unit?, e: Throwable?) {
        callback()
    }
}
