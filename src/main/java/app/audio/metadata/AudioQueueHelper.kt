package app.audio.metadata

import com.selnobex.tote.utils.musicutil.AudioQueueItem

import java.util.Observable

class AudioQueueHelper : Observable() {
    var currentPosition: Int = 0
    var queueIndex = 0
    var currentItem: AudioQueueItem? = null
    var playingFlag: Boolean? = null
    val songQueueList = ArrayList<AudioQueueItem>()

    /**
     * Throws IndexOutOfBoundsException when songPosition is outside the queue.
     */
    fun getSong(songPosition: Int): AudioQueueItem {
        return songQueueList[songPosition]
    }

    /**
     * Observers are notified only here; setSongQueue changes the list silently.
     */
    fun updateCurrentItem(audioQueueItem: AudioQueueItem?) {
        currentItem = audioQueueItem
        setChanged()
        notifyObservers()
    }


    /**
     * Copies the entries, so later changes to the caller's list do not alter the queue.
     */
    fun setSongQueue(songList: ArrayList<AudioQueueItem>) {
        songQueueList.clear()
        songQueueList.addAll(songList)
    }

}
