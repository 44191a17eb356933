package app.music.artist.paged

import androidx.recyclerview.widget.DiffUtil
import app.media.songs.Album2

/**
 * areItemsTheSame treats items as the same when the artist name and name match. areContentsTheSame
 * compares the path, metaRequested, modifiedDate and count.
 */
class ArtistDiffCallback(private val volumeName: String) : DiffUtil.ItemCallback<Album2>() {
    override fun areContentsTheSame(oldItem: Album2, newItem: Album2): Boolean = oldItem.fullPath ==
        newItem.fullPath && oldItem.metaRequested == newItem.metaRequested &&
            oldItem.modifiedDate == newItem.modifiedDate && oldItem.metaRequested == newItem.metaRequested &&
            oldItem.count == newItem.count

    override fun areItemsTheSame(oldItem: Album2, newItem: Album2): Boolean = oldItem.artistName == newItem.artistName
            && oldItem.name == newItem.name

}
