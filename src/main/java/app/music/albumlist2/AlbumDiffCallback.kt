/*
 * Tells the paged adapter which album rows are the same item and whether their shown data has
 * changed, resolving each album's full path against the volume name given at construction.
 */
package app.music.albumlist2

import androidx.recyclerview.widget.DiffUtil
import app.media.songs.AlbumItem

class AlbumDiffCallback (val volumeName: String) : DiffUtil.ItemCallback<AlbumItem>() {

    override fun areItemsTheSame(oldItem: AlbumItem, newItem: AlbumItem): Boolean {
        return  (oldItem.name == newItem.name) && (oldItem.albumName == newItem.albumName)
    }

    /**
     * Matching items whose full path, count or art differ are treated as changed and rebound,
     * while a changed name or albumName makes them different items altogether.
     */
    override fun areContentsTheSame(oldItem: AlbumItem, newItem: AlbumItem): Boolean {
        return (oldItem.getFullPath(volumeName) == newItem.getFullPath(volumeName))
                && oldItem.count == newItem.count && oldItem.albumArt == newItem.albumArt
    }

}
