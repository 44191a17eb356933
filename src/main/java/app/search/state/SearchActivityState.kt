/*
 * Holds an immutable snapshot of the search screen state; changes are made by copying it with new
 * values.
 */
package app.search.state

import app.search.HardwareState
import com.selnobex.tote.ui.search.uistates.SearchTargetFilter

data class SearchActivityState(
    val hardwareState: HardwareState,
    val searchTargetFilter: SearchTargetFilter,
    val queryHint: String,
    val isSearchInProgress: Boolean,
    val menuVisibility: SearchMenuVisibility,
    val dateRateFilter: DateRangeFilter,
    val enabledDateRageFilter: Boolean
) {
    /**
     * Prints every constructor property in declaration order, including the query hint.
     */
    override fun toString(): String {
        return "SearchActivityState(hardwareState=$hardwareState, searchTargetFilter=$searchTargetFilter, queryHint=$queryHint, isSearchInProgress=$isSearchInProgress, menuVisibility=$menuVisibility, dateRateFilter=$dateRateFilter, enabledDateRageFilter=$enabledDateRageFilter)"
    }
}
