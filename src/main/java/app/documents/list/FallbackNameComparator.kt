/*
 * Wraps a comparator and breaks its ties by case-insensitive file name; both items must be
 * FileUtils.FileEntry.
 */
package app.documents.list

import com.selnobex.tote.utils.file.FileUtils
import java.util.Comparator

class FallbackNameComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        var res = comparator.compare(o1, o2)

        // Equal by the primary comparator: compare the file names instead.
        if (res == 0) {
            // For example, on a tie "B.txt" and "a.txt" compare as "b.txt" and "a.txt", so "a.txt"
            // comes first.
            res = compareValues(
                (o1 as FileUtils.FileEntry).file.name.lowercase(),
                (o2 as FileUtils.FileEntry).file.name.lowercase()
            )
        }
        return res
    }
}
