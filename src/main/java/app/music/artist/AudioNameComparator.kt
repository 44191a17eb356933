/*
 * Orders items by artist name using the given string comparator. Every item must be an Audio with
 * a non-null artistName, or the cast or !! throws.
 */
package app.music.artist

import com.selnobex.tote.utils.musicutil.Audio
import java.util.Comparator

class AudioNameComparator<T>(private val comparator: Comparator<String>) : Comparator<T> {

    override fun compare(item1: T, item2: T): Int {
        val item1Title: String = (item1 as Audio).artistName!!
        val item2Title: String = (item2 as Audio).artistName!!
        return comparator.compare(item1Title, item2Title)
    }
}
