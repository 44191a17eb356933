/*
 * Pages AlbumItem rows into AlbumPagedViewHolder cells, using AlbumDiffCallback for change
 * detection. Each holder gets the same callback and volume name, and each bind passes the
 * navigator's named-folder state as select mode.
 */
package app.music.albumlist2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import app.browse.FolderNavigator
import app.databinding2.AlbumItemBinding
import app.media.songs.AlbumItem
import com.selnobex.tote.ui.home.fragments.music.tabalbum.paged.AlbumPagedAdapterCallback

class AlbumListAdapter(private val callback: AlbumPagedAdapterCallback?,
                       private val navigator: FolderNavigator,
                       private val volumeName: String)
    : PagedListAdapter<AlbumItem, AlbumPagedViewHolder>(AlbumDiffCallback(volumeName)) {

    override fun onBindViewHolder(holder: AlbumPagedViewHolder, position: Int) {
        val usbAudio = getItem(position)
        // getItem returns null for placeholder positions that are not loaded yet, and those rows
        // are skipped until their data arrives.
        usbAudio?.let { holder.bind(it, navigator.isInNamedFolder) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AlbumPagedViewHolder {
        // The binding is inflated without the parent, so the parent's layout parameters are not
        // applied to the row root.
        val binding = AlbumItemBinding.inflate(LayoutInflater.from(parent.context))
        return AlbumPagedViewHolder(binding, callback, volumeName)
    }

}
