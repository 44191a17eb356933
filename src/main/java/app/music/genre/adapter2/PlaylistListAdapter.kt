/*
 * Paged RecyclerView adapter that binds Artist2 genre entries into genre item rows. Each bound row
 * shows the genre name, or the unknown string when the name is empty, and gets a click listener
 * built from the holder and the item. The enability listener sets the text's enabled state and
 * decides whether a toggle listener is attached.
 */
package app.music.genre.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.databinding2.GenreTypeItemBinding
import app.media.songs.Artist2
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.MusicItemEnabalityListener
import com.selnobex.tote.ui.home.fragments.music.tabgenre.paged.GenreAdapterCallback

class PlaylistListAdapter(
    private val genreCallback: GenreAdapterCallback?,
    private val musicItemEnabalityListener: MusicItemEnabalityListener
) :
    PagedListAdapter<Artist2, GenreViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
        // getItem can return null for a placeholder, and in that case the row is left as it was.
        val genre: Artist2? = getItem(position)
        genre?.let {
            // Read once per bind, so the text's enabled state and the toggle listener use the same
            // value.
            val itemEnabled = musicItemEnabalityListener.isItemEnabled()
            holder.binding.textName.setEnabled(!itemEnabled)
            if (genre.genre.length > 0) {
                holder.binding.textName.setText(genre.genre)
            } else {
                holder.binding.textName.setText(holder.binding.textName.getContext().getString(R.string.unknown))
            }

            holder.binding.root.setOnClickListener(
                GenreClickListener(
                    holder,
                    genre
                )
            )
            // Only an enabled state attaches the toggle listener to rootLayout, and it passes true
            // as its selected flag.
            if (itemEnabled) {
                holder.binding.rootLayout.setOnClickListener(
                    GenreToggleClickListener(
                        holder,
                        genre,
                        itemEnabled
                    )
                )
            }

        }
    }

    /**
     * Every holder shares the adapter's genre callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
        val binding = GenreTypeItemBinding.inflate(
            LayoutInflater.from(parent.context)
        )
        return GenreViewHolder(binding, genreCallback)
    }

    companion object {

        /**
         * This diff callback informs the PagedListAdapter how to compute list differences when new
         * PagedLists arrive.
         *
         * @see DiffUtil
         */
        val diffCallback: DiffUtil.ItemCallback<Artist2> =
            object : DiffUtil.ItemCallback<Artist2>() {
                override fun areItemsTheSame(
                    oldItem: Artist2,
                    newItem: Artist2
                ): Boolean =
                    oldItem.count == newItem.count

                // Contents match when the genre names are equal.
                override fun areContentsTheSame(
                    oldItem: Artist2,
                    newItem: Artist2
                ): Boolean =
                    oldItem.genre == newItem.genre
            }
    }


}
