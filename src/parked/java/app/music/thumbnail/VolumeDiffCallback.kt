package app.music.thumbnail

import app.media.songs.UsbAudioItem
import e0.z.b.o

class VolumeDiffCallback(
    val volumeName: String
) : o.d() {
    /**
     * True only when the URL under volumeName, isSystem and modified time all match.
     */
    override fun a(o1: Any, o2: Any): Boolean {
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
    override fun b(o1: Any, o2: Any): Boolean {
        return (o1 as UsbAudioItem).sharePath == (o2 as UsbAudioItem).sharePath
    }
}
