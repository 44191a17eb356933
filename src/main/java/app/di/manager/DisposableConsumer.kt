/*
 * Accepts any Disposable and does nothing with it.
 */
package app.di.manager

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object DisposableConsumer : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
    }
}
