/*
 * Groups songs by artist into a LinkedHashMap whose key order follows a case-insensitive sort by
 * artist name. Songs without an artist are dropped. Names differing only in case stay separate
 * keys: "beta", "Alpha", "alpha" give keys Alpha, alpha, beta.
 */
package app.music.artist

import app.ext.safeOnSuccess
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class AudioGrouper(private val audios: List<Audio>) : SingleOnSubscribe<LinkedHashMap<String, MutableList<Audio>>> {

    override fun subscribe(emitter: SingleEmitter<LinkedHashMap<String, MutableList<Audio>>>) {

        val map: LinkedHashMap<String, MutableList<Audio>> = LinkedHashMap()

        audios
            .filter { i -> i.artistName != null }
            .toList()
            .sortedWith(AudioNameComparator(String.CASE_INSENSITIVE_ORDER))
            .toList()
            .map {
                if (map.containsKey(it.artistName).not()) {
                    map[it.artistName!!] = ArrayList()
                }
                map[it.artistName]?.add(it)
            }

        emitter.safeOnSuccess(map)

    }

}
