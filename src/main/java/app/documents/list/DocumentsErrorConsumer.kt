/*
 * Logs a failed document load and, if a view is attached, switches it to its empty state.
 */
package app.documents.list

import timber.log.Timber
import io.reactivex.functions.Consumer

class DocumentsErrorConsumer<T>(private val presenter: DocumentsPresenter) : Consumer<T> {
    override fun accept(t: T) = t.let {
        Timber.e(it as Throwable?)
        presenter.view?.showEmptyState(true) ?: Unit
    }
}
