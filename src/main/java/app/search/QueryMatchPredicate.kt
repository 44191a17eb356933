/*
 * Per-file test used by FilteredItemsCallable: it lowercases the callable's query with Lingver's
 * current locale on each call and returns the negation of ItemFetchingStrategy.matchesFilters for
 * that file.
 */
package app.search

import app.storage.files.FileWithSource
import com.yariksoffice.lingver.Lingver

class QueryMatchPredicate(private val params: FilteredItemsCallable) : (FileWithSource) -> Boolean {

    override fun invoke(file: FileWithSource): Boolean {
        val interactor = params.interactor
        val query = params.query.lowercase(Lingver.getInstance().locale)
        return !ItemFetchingStrategy.matchesFilters(interactor, file, query, params.filters, params.dateRange)
    }
}
