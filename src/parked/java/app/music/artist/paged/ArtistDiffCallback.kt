package app.music.artist.paged

import androidx.recyclerview.widget.DiffUtil
import app.media.songs.Album2

/**
 * areItemsTheSame treats items as the same when the artist name and name match. areContentsTheSame
 * compares the volume path under volumeName, isSystem, dateModified and count.
 */
class ArtistDiffCallback(private val volumeName: String) : DiffUtil.ItemCallback<Album2>() {
    override fun areContentsTheSame(oldItem: Album2, newItem: Album2): Boolean = oldItem.getVolumePath(
        volumeName
    ) == newItem.getVolumePath(volumeName) && oldItem.isSystem == newItem.isSystem &&
            oldItem.dateModified == newItem.dateModified && oldItem.isSystem == newItem.isSystem &&
            oldItem.count != newItem.count

    override fun areItemsTheSame(oldItem: Album2, newItem: Album2): Boolean = oldItem.artistName == newItem.artistName
            && oldItem.name == newItem.name

}
