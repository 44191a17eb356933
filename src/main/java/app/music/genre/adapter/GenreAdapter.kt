/*
 * Lists genres in a RecyclerView. Each row shows the genre's name, or the unknown-string resource
 * when the name is null or empty. Tapping a row posts that genre through GenreClickListener.
 */
package app.music.genre.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.pearl.R
import com.selnobex.tote.utils.musicutil.Genre

class GenreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Callers that change this list directly must call notifyDataSetChanged themselves, as
   * SongAddConsumer does.
   */
  var genres = mutableListOf<Genre>()

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(viewGroup.context)
        .inflate(R.layout.layout_item_genre_type, viewGroup, false)
    return GenreViewHolder(view)
  }

  /**
   * Empties the list; the rows go at once.
   */
  fun clearData() {
    genres.clear()
    notifyDataSetChanged()
  }

  override fun getItemCount() = genres.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // onCreateViewHolder only creates GenreViewHolder, so this cast holds.
    val genreViewHolder = holder as GenreViewHolder
    genres[position].run {
      genreViewHolder.binding.textName.text = genreViewHolder.resources.getString(R.string.unknown)
      if (!name.isNullOrEmpty()) genreViewHolder.binding.textName.text = name
      genreViewHolder.binding.root.setOnClickListener(GenreClickListener(genreViewHolder, this))
    }
  }
}
