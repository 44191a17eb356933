/*
 * Snaps the current local time to midnight, then shifts whole days to find both ends.
 */
package app.search

import app.search.state.DateRangeFilter
import java.util.Calendar
import javax.inject.Inject

/**
 * The date range a search starts with: the last seven days, from the start of the first day to
 * the last millisecond of today, in local time.
 */
class DefaultDateRangeUseCase @Inject constructor() {

    operator fun invoke(): DateRangeFilter {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Tomorrow's midnight minus 1 ms: on the 10th, the end is 23:59:59.999 that day.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val end = calendar.timeInMillis - 1
        // Seven days back from there: the 10th gives a start of the 4th at midnight.
        calendar.add(Calendar.DAY_OF_YEAR, -7)
        return DateRangeFilter(calendar.timeInMillis, end)
    }
}
