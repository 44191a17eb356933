/*
 * A paged adapter for artist rows. ArtistDiffCallback decides which Album2 items changed, and
 * every row is an ArtistItemHolder that shares one callback. folderNavigator.isInNamedFolder is
 * passed to the holder as its showArtistFavorites flag.
 */
package app.music.artist.paged

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.browse.FolderNavigator
import app.databinding2.ArtistBinding
import app.media.songs.Album2
import com.selnobex.tote.ui.home.fragments.music.tabartist.paged.ArtistPagedAdapterCallback

/**
 * volumeName is only handed to the diff callback and is not kept.
 */
class ArtistListAdapter(val callback: ArtistPagedAdapterCallback?, private val folderNavigator: FolderNavigator, volumeName: String
) : PagedListAdapter<Album2, RecyclerView.ViewHolder>(
        ArtistDiffCallback(
            volumeName
        )
    ) {
    /**
     * getItem(position) may return null; the row is then left unbound. The named-folder state is read on
     * each bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int){
        (holder as ArtistItemHolder).bind(getItem(position) ?: return, folderNavigator.isInNamedFolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        // The binding is inflated without a parent view.
        return ArtistItemHolder(ArtistBinding.inflate(LayoutInflater.from(parent.context)), callback)
    }
}
