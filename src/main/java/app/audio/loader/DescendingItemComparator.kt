/*
 * Sorts FileItem entries newest first by comparing modified timestamps with arguments swapped.
 */
package app.audio.loader

import app.gallery.model.FileItem
import java.util.Comparator

class DescendingItemComparator<T> : Comparator<T> {
    override fun compare(t1: T, t2: T): Int = compareValues((t2!! as FileItem).modifiedTimeStamp, (t1!! as FileItem).modifiedTimeStamp)
}
