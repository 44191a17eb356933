/*
 * Sorts a list of Audio inside a Single, using the sort type and sort order read from the view
 * model's prefs when subscribed, and emits the list through safeOnSuccess. Sort type 0 orders by
 * song name without regard to case, type 1 by songDuration, and any other type keeps the input
 * order. Sort order 0 then reverses whichever order resulted.
 */
package app.music.browser

import app.ext.safeOnSuccess
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class SortAudioOnSubscribe<T>(val viewModel: MusicBrowserViewModel, val audioList: List<Audio>) : SingleOnSubscribe<List<Audio>> {

    override fun subscribe(emitter: SingleEmitter<List<Audio>>) {
        var sortedList: List<Audio> = audioList
        when (viewModel.prefs.fileMusicSortingType) {
            0 -> sortedList = sortedList.sortedWith(AudioTitleComparator(String.CASE_INSENSITIVE_ORDER))
            1 -> sortedList = sortedList.sortedWith(AudioRankComparator())
        }
        //checking the ordering of the list(ASCENDING, DESCENDING etc)
        if (viewModel.prefs.fileMusicSortingOrder == 0) {
            // toList copies the list before asReversed wraps it as a reversed view; for example
            // names sorted as [a, B, c] become [c, B, a].
            sortedList = sortedList.toList().asReversed()
        }
        val reverseList = mutableListOf<Audio>()
        sortedList.forEach {
            if (it.size > 0) {
                reverseList.add(it)
            }
        }
        reverseList.asReversed()
        Timber.d("FragmentMusicBrowserViewModel.doSortingOnList= ${Thread.currentThread()}")
        emitter.safeOnSuccess(sortedList)
    }

    /**
     * compareValues accepts null durations and orders them before non-null ones; the casts throw
     * if an element is not an Audio.
     */
    class AudioRankComparator<T> : Comparator<T> {
        override fun compare(lhs: T, rhs: T): Int {
            return compareValues((lhs as Audio).songDuration, (rhs as Audio).songDuration)
        }
    }

    /**
     * A null songName is compared as an empty string, so with CASE_INSENSITIVE_ORDER untitled
     * entries sort first, for example null, "abc", "Abd".
     */
    class AudioTitleComparator<T>(val comparator: Comparator<String>) : Comparator<T> {
        override fun compare(lhs: T, rhs: T): Int {
            return comparator.compare((lhs as Audio).songName ?: "", (rhs as Audio).songName ?: "")
        }
    }
}
