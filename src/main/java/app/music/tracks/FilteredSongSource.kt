/*
 * Emits the given songs minus those with no positive duration or a blank title, sorted and ordered
 * by the fragment's preferences. Any exception is emitted as an error instead.
 */
package app.music.tracks

import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.sort.FileNameComparator
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FilteredSongSource(
    val holder: SongListFragment,
    val songs: List<Audio>
) : SingleOnSubscribe<List<Audio>> {
    override fun subscribe(emitter: SingleEmitter<List<Audio>>) {
        try {
            // For example, a song with duration 0 or title "  " is dropped; the result is a new
            // list, so songs itself is never changed.
            val filteredList = songs
                    .filter {
                        val time = it.songDuration

                        val title = it.songName
                        time != null && time > 0 && title != null && title.isNotBlank()
                    }
                    .toMutableList()
            // The preferences are read here and again for the order, so each read is separate.
            val sorted = when (holder.prefsUtils.fileMusicSortingType) {
                // Any other sorting type keeps the input order.
                0 -> {
                    val sorted = filteredList.sortedWith(FileNameComparator()).toMutableList()
                    sorted
                }
                1 -> {
                    filteredList.sortWith(TitleComparator())
                    filteredList
                }
                else -> filteredList
            }
            // Order 0 reverses whatever order the type gave, so titles A, B, C become C, B, A.
            if (holder.prefsUtils.fileMusicSortingOrder == 0) {
                sorted.reverse()
            }
            emitter.safeOnSuccess(sorted)
        } catch (e: Exception) {
            emitter.safeOnError(e)
        }
    }

    class TitleComparator : Comparator<Audio> {
        override fun compare(o1: Audio, o2: Audio): Int {
            // A null title sorts before any non-null one.
            return compareValues(o1.songName, o2.songName)
        }
    }
}
