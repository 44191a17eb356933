/*
 * Applies each emitted SearchActivityState to the search screen: menu, progress bar, query hint,
 * the visibility and checked state of the target chips, and the date-range label.
 */
package app.search

import android.icu.text.SimpleDateFormat
import android.view.View
import androidx.core.view.isInvisible
import androidx.lifecycle.Observer
import app.ext.setVisible
import com.yariksoffice.lingver.Lingver
import app.search.state.SearchActivityState
import com.selnobex.tote.ui.search.SearchActivity
import com.selnobex.tote.ui.search.uistates.SearchTargetFilter

internal class FilterStateObserver
    (private val activity: SearchActivity) : Observer<SearchActivityState> {
    override fun onChanged(activityState: SearchActivityState) {
        activity.menuVisibility = activityState.menuVisibility
        // isInvisible keeps the bar's layout space when no search is running.
        activity.binding.searchProgress.isInvisible = !activityState.isSearchInProgress
        activity.queryHint = activityState.queryHint
        // The hint is stored on the activity first because searchView may be null.
        activity.searchView?.setQueryHint(activity.queryHint)
        val hardwareState = activityState.hardwareState
        activity.binding.sdCardFilter.setVisible(hardwareState.isSdCard)
        activity.binding.diskFilter.setVisible(hardwareState.isDisk)
        // "Everywhere" is offered when at least an SD card or a disk is present.
        activity.binding.everywhereFilter.setVisible(!hardwareState.isNone())
        // Only the chip for the current target is set checked, and the other chips are not
        // unchecked here.
        when (activityState.searchTargetFilter) {
            SearchTargetFilter.CURRENT_FOLDER -> activity.binding.currentFolderFilter.isChecked =
                true
            SearchTargetFilter.DISK -> activity.binding.diskFilter.isChecked =
                true
            SearchTargetFilter.PHONE -> activity.binding.phoneFilter.isChecked =
                true
            SearchTargetFilter.SD_CARD -> activity.binding.sdCardFilter.isChecked =
                true
            SearchTargetFilter.EVERYWHERE -> activity.binding.everywhereFilter.isChecked =
                true
        }
        if (activityState.enabledDateRageFilter) {
            activity.binding.dateRangeFilter.apply {
                visibility = View.VISIBLE
                val dateRange = activityState.dateRateFilter
                // Formats the dates with the Lingver locale as weekday, standalone month name, day
                // and year.
                val format = SimpleDateFormat(
                    "EEE, LLLL d, y",
                    Lingver.getInstance().locale
                )
                // Splitting on single spaces and capitalizing each token starts locale-lowercase
                // weekday and month names with a capital. The empty tokens from the triple-space
                // separator come back unchanged, so the spacing survives the join.
                text = (format.format(dateRange.dateOfStart) + "   -   " + format.format(dateRange.dateOfEnd))
                    .split(" ").joinToString(separator = " ", transform = Capitalize)
            }
        } else {
            activity.binding.dateRangeFilter.apply {
                visibility = View.GONE
            }
        }
    }
}
