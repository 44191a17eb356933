package app.documents.list

import app.logging.Log2
import io.reactivex.functions.Consumer

class DocumentsErrorConsumer<T>(private val presenter: DocumentsPresenter) : Consumer<T> {
    override fun accept(t: T) = t.let {
        Log2.error(it as Throwable?)
        // Logs, then shows the empty state; no UI change when no view is attached.
        presenter.view?.showNothingFound(true) ?: Unit
    }
}
