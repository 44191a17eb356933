/*
 * Compares two song lists for DiffUtil. Item identity is decided by Audio.toString, and content by
 * storage path.
 */
package app.music.songlist

import androidx.recyclerview.widget.DiffUtil
import com.selnobex.tote.utils.musicutil.Audio

class SongDiffCallback(val oldList: List<Audio>, val newList: List<Audio>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].toString() == newList[newItemPosition].toString()
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Returning null gives no partial payload, so changed rows are rebound in full.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return null
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldSong: Audio = oldList[oldItemPosition]
        val newSong: Audio = newList[newItemPosition]

        // With ?. two songs that both lack a storageSource compare equal, since null == null.
        return oldSong.storageSource?.path == newSong.storageSource?.path
    }
}
