/*
 * Holds a genre row's binding, whose root is the item view, and the optional callback that the
 * click listeners use.
 */
package app.music.genre.adapter2

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.GenreTypeItemBinding
import com.selnobex.tote.ui.home.fragments.music.tabgenre.paged.GenreAdapterCallback

class GenreViewHolder(val binding: GenreTypeItemBinding, val callback: GenreAdapterCallback?) : RecyclerView.ViewHolder(binding.root)
