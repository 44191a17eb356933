package app.music.browser

import app.ext.getPathWithoutVolume
import app.ext.ioToMainObservable
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/*
 *  Filters the received list of audios: drops entries in hidden folders, empty or unnamed entries,
 *  entries in the working dir, "._" entries and trash entries.
 *  When the navigator mode is 1 and the preferences accept the current label, the filtered list
 *  is delivered to the view after a 5 second timer.
 */
class AudioListFilter(private val viewModel: MusicBrowserViewModel) : Function<List<Audio>, Unit> {

    override fun apply(audioList: List<Audio>) {

        val subscription = viewModel.sortDisposable
        // While an earlier delivery timer is still pending, this whole list is dropped; the
        // pending timer still delivers the list it captured.
        if (subscription != null && subscription.isDisposed == false) return



        val listFiltered = java.util.ArrayList<Audio>()
        audioList.forEach {
            val volume = it.storageSource?.run { this.getPathWithoutVolume() }

            // Entries with no storage source map to "" here, so they pass this check.
            if ((volume ?: "").startsWith("/.") == false) {
                listFiltered.add(it)
            }
        }

        val next = ArrayList<Audio>()
        listFiltered.forEach {
            if (it.size > 0)
                next.add(it)
        }

        val l = ArrayList<Audio>()
        next.forEach {
            if (it.songName.isNullOrEmpty() == false)
                l.add(it)
        }

        val last = ArrayList<Audio>()
        l.forEach {
            // Entries with no storage source or path are kept here.
            if (it.storageSource?.path?.contains(".TOTE_WORKING_DIR") != true) {
                last.add(it)
            }
        }

        val filteredList2 = java.util.ArrayList<Audio>()
        last.forEach {
            // Song names are non-empty after the step above, so the non-null assertion holds.
            if (it.songName?.startsWith("._")!! == false) {
                filteredList2.add(it)
            }
        }

        val lastes = java.util.ArrayList<Audio>()
        filteredList2.forEach {
            // The ".Trashes/" match ignores case.
            if (it.storageSource?.path?.let { it.contains(".Trashes/", true) } != true) {
                lastes.add(it)
            }
        }



        val folderNavigator = viewModel.folderNavigator
        // In any other mode, or when the preferences decline the label, nothing is delivered from
        // here.
        if (folderNavigator.mode == 1) {
            var currentLabel = folderNavigator.currentLabel
            if (viewModel.prefs.hasMetaDbForVolume(currentLabel)) {
                // 1000 × 5 = 5000 ms.
                val timerObservable: Observable<Long> = Observable.timer(1000L * 5,
                        TimeUnit.MILLISECONDS)

                viewModel.sortDisposable = timerObservable.ioToMainObservable()
                        .doOnSubscribe(SubscriptionTracker(viewModel, lastes))
                        .subscribe(ListDeliveryConsumer(viewModel, lastes))
            }
        }
    }
}
