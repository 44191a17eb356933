/*
 * Date helpers that format timestamps in the app-selected locale and split a span of time into
 * whole calendar years.
 */
package app.cache

import com.yariksoffice.lingver.Lingver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils
{
    val gifDateFormat = SimpleDateFormat("MM-dd-yyyy, hh:mm a", Lingver.getInstance().locale)

    // Steps from afterTime's year down to beforeTime's year, and clear() resets each year to its
    // start, so each pair is (start of next year, start of this year); years N and N-2 give three
    // pairs, and an afterTime year below beforeTime's gives none.
    fun yearRanges(afterTime: Long, beforeTime: Long) : List<Pair<Long, Long>>
    {
        val ranges = mutableListOf<Pair<Long, Long>>()
        val cal = Calendar.getInstance()
        cal.timeInMillis = beforeTime
        val minYear = cal.get(Calendar.YEAR)

        cal.clear()
        cal.timeInMillis = afterTime
        var curYear = cal.get(Calendar.YEAR)
        while (curYear >= minYear) {
            cal.clear()
            cal.set(Calendar.YEAR, curYear + 1)
            val upperBound = cal.timeInMillis
            cal.clear()
            cal.set(Calendar.YEAR, curYear)
            val lowerBound = cal.timeInMillis
            ranges += Pair(upperBound, lowerBound)

            curYear--
        }
        return ranges
    }

    fun formatDate(timeStamp: Long): String {
        val date = Date(timeStamp)
        return SimpleDateFormat("MM-dd-yyyy, hh:mm aa", Lingver.getInstance().locale).format(date)
    }
}
