/*
 * Drops songs with no album name and sorts the rest. It then fills a LinkedHashMap whose insertion
 * order keeps the sorted key order, and emits the map once.
 */
package app.music.albumlist

import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import app.ext.safeOnSuccess
import java.util.Comparator

// Groups the songs by album name, in case-insensitive album order.
class AudioGrouper(private val audios: List<Audio>) : SingleOnSubscribe<LinkedHashMap<String, MutableList<Audio>>> {
    override fun subscribe(emitter: SingleEmitter<LinkedHashMap<String, MutableList<Audio>>>) {
        val map = LinkedHashMap<String, MutableList<Audio>>()
        val last = audios.filter { it.albumName != null }.toList().sortedWith(KeyComparator(String.CASE_INSENSITIVE_ORDER))

        val groupingList = ArrayList<Boolean>(last.size).apply {
            last.forEach {
                val key = it.albumName!!
                // Keys are exact strings, so "Live" and "live" sort next to each other but get
                // separate entries.
                if (!map.containsKey(key)) map[key] = arrayListOf()
                map[key]?.add(it)
            }
        }
        emitter.safeOnSuccess(map)
    }

    class KeyComparator(private val comparator: Comparator<String>) : Comparator<Audio> {
        override fun compare(o1: Audio, o2: Audio): Int {
            // The !! holds because the sort only sees songs already filtered for a non-null album
            // name.
            val c1 = o1.albumName!!
            val c2 = o2.albumName!!
            return comparator.compare(c1, c2)
        }
    }
}
