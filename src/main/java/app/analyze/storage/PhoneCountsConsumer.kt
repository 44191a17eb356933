/*
 * Hands a finished phone count, or an error, to the view and always turns the loading indicator
 * off.
 */
package app.analyze.storage

import app.analyze.storage.AnalyzeStorageViewModel.PhoneDataCounts
import io.reactivex.functions.BiConsumer

class PhoneCountsConsumer(private val presenter: AnalyzeStorageViewModel) : BiConsumer<PhoneDataCounts?, Throwable?> {

    override fun accept(counts: PhoneDataCounts?, e: Throwable?) {
        // On error counts is null, so the detail view is skipped but loading is still cleared.
        if (counts != null) {
            presenter.view?.showCategoryDetail(counts)
        }

        presenter.view?.setLoading(false)
    }
}
