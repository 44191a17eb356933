/*
 * Orders items, cast to AudioQueueItem, by storage file name; compareValues sorts a null name
 * first.
 */
package app.music.browser

import com.selnobex.tote.utils.musicutil.AudioQueueItem

class FileNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as AudioQueueItem).storageFile?.name,
            (o2 as AudioQueueItem).storageFile?.name,
        )
    }
}
