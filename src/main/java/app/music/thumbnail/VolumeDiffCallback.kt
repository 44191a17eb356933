package app.music.thumbnail

import androidx.recyclerview.widget.DiffUtil
import app.media.songs.UsbAudioItem

class VolumeDiffCallback(
    val volumeName: String
) : DiffUtil.ItemCallback<UsbAudioItem>() {
    /**
     * True only when the path, metaRequested and modified time all match.
     */
    override fun areContentsTheSame(o1: UsbAudioItem, o2: UsbAudioItem): Boolean {
        val oldItem = o1 as UsbAudioItem
        val newItem = o2 as UsbAudioItem
        return oldItem.fullPath == newItem.fullPath
                && oldItem.metaRequested == newItem.metaRequested
                && oldItem.modifiedDate == newItem.modifiedDate
                && oldItem.metaRequested == newItem.metaRequested
    }

    /**
     * Matches on fullPath alone, so a modified file still counts as the same item.
     */
    override fun areItemsTheSame(o1: UsbAudioItem, o2: UsbAudioItem): Boolean {
        return (o1 as UsbAudioItem).fullPath == (o2 as UsbAudioItem).fullPath
    }
}
