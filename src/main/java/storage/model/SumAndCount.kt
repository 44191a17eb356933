/*
 * Immutable pair of a running total and how many values it covers.
 */
package storage.model

data class SumAndCount(val sum: Long, val count: Int)
