/*
 * Rx mapping step that keeps the files of a list for which ItemFetchingStrategy.matchesFilters
 * returns true with the stored query, filters and date range.
 */
package app.search

import app.search.state.DateRangeFilter
import app.storage.files.FileWithSource
import com.selnobex.tote.ui.search.uistates.SearchFilter

import io.reactivex.functions.Function

import java.util.HashSet

class MatchFilterMapper(
    private val interactor: ItemFetchingStrategy,
    private val query: String,
    private val filters: HashSet<SearchFilter>,
    private val dateRange: DateRangeFilter?
) : Function<List<FileWithSource>, List<FileWithSource>> {

    override fun apply(list: List<FileWithSource>): List<FileWithSource> {
        // Builds a new list in input order; an empty input gives an empty list and the input list
        // itself is not modified.
        val filtered = mutableListOf<FileWithSource>()
        list.forEach {
            if (ItemFetchingStrategy.matchesFilters(interactor, it, query, filters, dateRange)) {
                filtered += it
            }
        }
        return filtered
    }
}
