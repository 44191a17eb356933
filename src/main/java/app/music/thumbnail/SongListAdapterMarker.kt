/*
 * Feeds a paged list of UsbAudioItem to one kind of holder, chosen at construction: viewType 0
 * gives TrackRowHolder rows, and any other value gives TrackViewHolder grid items. Items are
 * diffed by VolumeDiffCallback for volumeName. Each bind passes the item together with the enabled
 * flag as it stands at that moment.
 */
package app.music.thumbnail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ArtistBinding
import app.databinding2.OptionsLayoutBinding
import app.media.songs.UsbAudioItem
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.MusicItemEnabalityListener
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.SongItemTapCallbacks
import io.reactivex.disposables.Disposable

/**
 * Paged adapter for the songs of a volume, shown as file type rows or as grid items
 */
class SongListAdapterMarker(
    val viewType: Int,
    val listener: SongItemTapCallbacks,
    val musicItemEnabalityListener: MusicItemEnabalityListener,
    val volumeName: String
) : PagedListAdapter<UsbAudioItem, RecyclerView.ViewHolder>(VolumeDiffCallback(volumeName)) {

    /**
     * getItem returns null for a placeholder that has not loaded yet, and such a position is left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TrackBaseHolder<UsbAudioItem>).bind(
            getItem(position) ?: return,
            musicItemEnabalityListener.isItemEnabled()
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // The constructor's viewType is tested rather than the parameter, so every holder of one
        // adapter is the same kind.
        return if (this.viewType == 0) {

            //File type row
            TrackRowHolder(
                ArtistBinding.inflate(LayoutInflater.from(parent.context)),
                listener,
                volumeName
            )
        } else {
            //Grid item
            TrackViewHolder(
                OptionsLayoutBinding.inflate(LayoutInflater.from(parent.context)),
                listener,
                volumeName
            )
        }
    }

    /**
     * A Disposable stored in a grid item's root tag is disposed, so work started for the old item
     * stops before it can reach the reused view.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is TrackViewHolder) {
            holder.binding.root.let {
                if (it.tag != null && it.tag is Disposable)
                    (it.tag as Disposable).dispose()
            }
        }
    }
}
