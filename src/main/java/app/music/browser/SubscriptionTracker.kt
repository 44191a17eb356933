/*
 * Adds each received Disposable to the view model's disposables, doing nothing when that
 * collection is null.
 */
package app.music.browser

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SubscriptionTracker<T>(private val viewModel: MusicBrowserViewModel, list: List<T>): Consumer<Disposable> {

    override fun accept(subscription: Disposable) {
        viewModel.disposables?.add(subscription)
    }
}
