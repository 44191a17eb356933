package app.music.artist.paged

import app.media.songs.Album2
import e0.z.b.o

/**
 * b treats items as the same when the artist name and name match. a compares the volume path under
 * volumeName, isSystem, dateModified and count.
 */
class ArtistDiffCallback(private val volumeName: String) : o.d<Album2>() {
    override fun a(oldItem: Album2, newItem: Album2): Boolean = oldItem.getVolumePath(
        volumeName
    ) == newItem.getVolumePath(volumeName) && oldItem.isSystem == newItem.isSystem &&
            oldItem.dateModified == newItem.dateModified && oldItem.isSystem == newItem.isSystem &&
            oldItem.count != newItem.count

    override fun b(oldItem: Album2, newItem: Album2): Boolean = oldItem.artistName == newItem.artistName
            && oldItem.name == newItem.name

}
