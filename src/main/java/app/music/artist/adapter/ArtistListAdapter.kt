/*
 * A RecyclerView adapter that shows a plain list of Artist rows, each with a name, a song count
 * and two click targets. Callers fill it through clearData, through setAlbumList or by changing
 * items directly, and a direct change needs a notify call before the rows redraw. Every row is
 * inflated from one layout and wrapped in an ArtistRowHolder.
 */
package app.music.artist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.pearl.R
import com.selnobex.tote.utils.musicutil.Artist
import unnamed.ArtistOptionsClickListener

class ArtistListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: MutableList<Artist> = ArrayList()

    /**
     * Empties the list; the rows go at once.
     */
    fun clearData() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Shows [artists] in place of the current list.
     */
    fun setAlbumList(artists: List<Artist>) {
        // Copies artists, so later changes to the caller's list don't reach the adapter.
        items = ArrayList(artists)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val itemHolder = holder as ArtistRowHolder
        val item = items[pos]
        // An empty name shows the unknown-artist string instead.
        if (item.name.isEmpty()) {
            itemHolder.binding.textName.text = itemHolder.resources.getString(R.string.unknown_artist)
        } else {
            itemHolder.binding.textName.text = item.name
        }

        // The count is songs.size. For example, 2 songs picks the plural form and shows "2".
        val songsCountText = itemHolder.resources
                .getQuantityString(R.plurals.songs, item.songs.size, item.songs.size)

        itemHolder.binding.textDate.text = songsCountText
        itemHolder.binding.imageType
                .setImageDrawable(ContextCompat.getDrawable(itemHolder.binding.imageType.context, R.drawable.ic_artists))
        // Type 0 is the options button and type 1 is the text area, and both listeners get the
        // holder and the bound item.
        itemHolder.binding.ibtnOptions.setOnClickListener(ArtistOptionsClickListener(0, itemHolder, item))
        itemHolder.binding.textContainer.setOnClickListener(ArtistOptionsClickListener(1, itemHolder, item))

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_item_file_type, viewGroup, false)
        return ArtistRowHolder(v)
    }
}
