/*
 * Turns a confirmed date-range selection into a DateRangeFilter on the SearchViewModel and reruns
 * the current query with it.
 */
package app.search

import androidx.core.util.Pair
import app.search.state.DateRangeFilter
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.selnobex.tote.ui.search.SearchActivity
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

internal class DateRangeConfirmListener(private val activity: SearchActivity) :
    MaterialPickerOnPositiveButtonClickListener<Pair<*, *>> {
    override fun onPositiveButtonClick(selection: Pair<*, *>) {
        (activity.viewModel as SearchViewModel).let {
            // Both pair elements must be Numbers, or the cast throws.
            val from = (selection.first as Number).toLong()
            val to = (selection.second as Number).toLong()
            // Shift the picker values by the local offset; the end bound reaches the end of its day
            val fromCorrected = from - TimeZone.getDefault().getOffset(Date().time)
            val calendar = Calendar.getInstance()
            // Subtracting 1 ms and adding a day moves the end to the last millisecond of the
            // selected day. The offset is taken at the current instant, not at the selected dates.
            calendar.timeInMillis =
                to - TimeZone.getDefault().getOffset(Date().time) - 1
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            val toCorrected = calendar.timeInMillis
            it.dateRange = DateRangeFilter(fromCorrected, toCorrected)
            // The same stored query runs again so the results reflect the new range.
            it.search(it.searchQuery)
        }
    }
}
