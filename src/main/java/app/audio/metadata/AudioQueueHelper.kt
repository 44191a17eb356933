/*
 * Holds the audio queue and playback state; as an Observable it lets watchers react when the
 * current item changes.
 */
package app.audio.metadata

import com.selnobex.tote.utils.musicutil.AudioQueueItem

import java.util.Observable

class AudioQueueHelper : Observable() {
    var progress: Int = 0
    var currentIndex = 0
    var currentItem: AudioQueueItem? = null
    var isPlaying: Boolean? = null
    val songQueue = ArrayList<AudioQueueItem>()

    fun getQueueItem(songPosition: Int): AudioQueueItem {
        // An out-of-range songPosition throws IndexOutOfBoundsException.
        return songQueue[songPosition]
    }

    /**
     * Observers are notified only here; setQueue changes the list silently.
     */
    fun updateCurrentSong(audioQueueItem: AudioQueueItem?) {
        currentItem = audioQueueItem
        // Without setChanged first, notifyObservers sends nothing to observers.
        setChanged()
        notifyObservers()
    }


    fun setQueue(songList: ArrayList<AudioQueueItem>) {
        songQueue.clear()
        songQueue.addAll(songList)
    }

}
