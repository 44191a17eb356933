/*
 * Builds a genre-to-songs map for a single RxJava emission. Items with a null genre name are
 * dropped. The rest are sorted case-insensitively by genre and added to per-genre lists in a
 * case-insensitive TreeMap, which is passed to safeOnSuccess.
 */
package app.music.genre

import app.ext.safeOnSuccess
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.TreeMap

internal class AudioGrouper(private val audioList: List<Audio>) :
    SingleOnSubscribe<TreeMap<String, ArrayList<Audio>>> {

  class KeyComparator(private val comparator: Comparator<String>) : Comparator<Audio> {

    override fun compare(o1: Audio, o2: Audio): Int {
      return comparator.compare(o1.genreName!!, o2.genreName!!)
    }
  }

  override fun subscribe(emitter: SingleEmitter<TreeMap<String, ArrayList<Audio>>>) {
    val groups = TreeMap<String, ArrayList<Audio>>(String.CASE_INSENSITIVE_ORDER)
    val audioWithGenre = mutableListOf<Audio>()
    audioList.forEach { if (it.genreName != null) audioWithGenre.add(it) }
    val sortedAudio = audioWithGenre.sortedWith(
        KeyComparator(String.CASE_INSENSITIVE_ORDER))
    sortedAudio.forEach {
      val genre = it.genreName!!
      // The map ignores case, so "Rock" and "rock" share one list, keyed by whichever spelling
      // comes first.
      if (!groups.containsKey(genre)) groups[genre] = ArrayList()
      groups[genre]?.add(it)
    }
    emitter.safeOnSuccess(groups)
  }
}
