/*
 * Shows a list of Album objects as grid cells. onCreateViewHolder inflates each cell as an
 * AlbumDetailFragment, and onBindViewHolder fills in the name, the song count, the first song's
 * artwork and two click listeners. The album list is a plain field that callers replace or mutate
 * directly.
 */
package app.music.albumgrid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.audio.metadata.AudioLoader
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.utils.musicutil.Album
import unnamed.AlbumClickListener

class AlbumGridAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly, and nothing here calls a notify
     * method, so whoever changes it must notify the adapter.
     */
    internal var albums: MutableList<Album> = arrayListOf()

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever returns AlbumDetailFragment holders.
        val albumViewHolder = holder as AlbumDetailFragment
        val album = albums[i]
        // The unknown-album text is written first and replaced only when the name is non-null and
        // non-empty, so a reused cell never keeps the previous album's name.
        albumViewHolder.binding.nameText.text = albumViewHolder.resources.getString(R.string.unknown_album)
        val albumName = album.name
        if (albumName != null && albumName.isNotEmpty()) {
            albumViewHolder.binding.nameText.text = albumName
        }

        // The count is both the plural quantity and the format argument; for example, 3 songs
        // selects the "other" form and prints 3.
        val numberOfSongs: String = albumViewHolder.resources.getQuantityString(R.plurals.songs, album.songs.size, album.songs.size)
        albumViewHolder.binding.dateText.text = numberOfSongs
        // Artwork comes from the first song only, so an album with no songs leaves the thumbnail
        // untouched here.
        if (album.songs.size > 0) {
            val albumArt = album.songs[0].artWorkLocation
            // A null storageSource gives null rather than true, so that song takes the
            // showMusicThumbnail branch.
            val isStorage = album.songs[0].storageSource?.isStorageSDK()
            if (isStorage == true) {
                val src = StorageSDKFileSource.storageSDKIOSource(albumArt)
                AudioLoader.showThumbnail(src, albumViewHolder.binding.thumbnailImage)
            } else {
                AudioLoader.showMusicThumbnail(albumArt, albumViewHolder.binding.thumbnailImage)
            }

        }

        // The first argument tells the listener which control was tapped: 0 for the whole cell, 1
        // for the options button.
        albumViewHolder.binding.rootLayout.setOnClickListener(AlbumClickListener(0, albumViewHolder, album))
        albumViewHolder.binding.optionsButton.setOnClickListener(AlbumClickListener(1, albumViewHolder, album))

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.layout_item_music_grid_view,
            viewGroup,
            false
        )
        return AlbumDetailFragment(view)
    }

}
