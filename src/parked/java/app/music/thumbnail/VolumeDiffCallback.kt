package app.music.thumbnail

import androidx.recyclerview.widget.DiffUtil
import app.media.songs.UsbAudioItem

class VolumeDiffCallback(
    val volumeName: String
) : DiffUtil.ItemCallback<UsbAudioItem>() {
    /**
     * True only when the URL under volumeName, isSystem and modified time all match.
     */
    override fun areContentsTheSame(o1: UsbAudioItem, o2: UsbAudioItem): Boolean {
        val oldItem = o1 as UsbAudioItem
        val newItem = o2 as UsbAudioItem
        return oldItem.buildUrl(volumeName) == newItem.buildUrl(volumeName)
                && oldItem.isSystem == newItem.isSystem
                && oldItem.modifiedTime == newItem.modifiedTime
                && oldItem.isSystem == newItem.isSystem
    }

    /**
     * Matches on sharePath alone, so a modified file still counts as the same item.
     */
    override fun areItemsTheSame(o1: UsbAudioItem, o2: UsbAudioItem): Boolean {
        return (o1 as UsbAudioItem).sharePath == (o2 as UsbAudioItem).sharePath
    }
}
