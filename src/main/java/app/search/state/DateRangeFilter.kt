/*
 * Holds the start and end bounds of a date range as Long values.
 */
package app.search.state

data class DateRangeFilter(val dateOfStart: Long, val dateOfEnd: Long)
