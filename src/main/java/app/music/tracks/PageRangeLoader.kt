package app.music.tracks

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Loads a page of up to 50 items starting at startIndex.
 */
class PageRangeLoader(val holder: SongListFragment, val startIndex: Int) :
    Function<Any, Any> {
    override fun apply(o1: Any): Any {
        val count = holder.repository?.audioRepo?.getCount()?.blockingGet()
        // Throws if the repository or its count is null.
        val remainingCount = count!! - startIndex
        // fewer than 50 items left: the page is filled up from the start of the list (a list of 50 or
        // fewer: its songs before startIndex)
        val wrappedSingle = if (remainingCount < 50) {
            // With count 120 and startIndex 100: 20 items remain, so items 100..119 are loaded,
            // then 0..29.
            val wrappedRemainingCount = if (count > 50) {
                50 - remainingCount
            } else {
                startIndex
            }
            Single.zip(
                holder.loadPage(startIndex, remainingCount),
                holder.loadPage(0, wrappedRemainingCount),
                ListConcatenator
            )
        } else {
            holder.loadPage(startIndex, 50)
        }
        return wrappedSingle
    }
}
