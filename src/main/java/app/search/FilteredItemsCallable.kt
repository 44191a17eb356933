/*
 * Callable that, when run, passes each entry of the interactor's current results through
 * QueryMatchPredicate, which reads the query, filters and date range from this object.
 */
package app.search

import app.search.state.DateRangeFilter
import app.storage.files.FileWithSource
import com.selnobex.tote.ui.search.uistates.SearchFilter

import java.util.HashSet
import java.util.concurrent.Callable

class FilteredItemsCallable(
    val interactor: ItemFetchingStrategy,
    val query: String,
    val filters: HashSet<SearchFilter>,
    val dateRange: DateRangeFilter?
) : Callable<List<FileWithSource>> {

    override fun call(): List<FileWithSource> {
        return interactor.results.asSequence().filter(QueryMatchPredicate(this)).toList()
    }
}
