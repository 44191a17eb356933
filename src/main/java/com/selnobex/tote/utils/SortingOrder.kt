/*
 * Declares the two sort directions: ascending and descending.
 */
package com.selnobex.tote.utils

enum class SortingOrder{
    ASCENDING, DESCENDING
}
