/*
 * Shows a list of NoMimeItem entries as icon-and-title rows and reports the mimeType of the tapped
 * row to a listener. RecyclerView creates each holder through onCreateViewHolder and fills it in
 * onBindViewHolder from the item at that position. The click listener is set once per holder when
 * it is created.
 */
package com.selnobex.tote.ui.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ItemBaseBinding
import app.filebrowser.adapter.NoMimeItem
import com.selnobex.pearl.R

class NoMimeTypeAdapter(
    val activities: List<NoMimeItem>,
    val listener: NoMimeTypeAdapterInterface
) : RecyclerView.Adapter<NoMimeTypeAdapter.ShareItemViewHolder>() {

    interface NoMimeTypeAdapterInterface {
        fun onAppSelected(name: String)
    }

    inner class ShareItemViewHolder(val binding: ItemBaseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.container.setOnClickListener {
                // The position is read at click time rather than captured at creation, because
                // RecyclerView reuses a holder for different rows; the value sent is the item's
                // mimeType.
                listener.onAppSelected(activities[adapterPosition].mimeType)
            }
        }

    }

    override fun getItemCount(): Int {
        return activities.size
    }

    override fun onBindViewHolder(holder: ShareItemViewHolder, position: Int) {
        val icon = activities[position].icon
        val name = activities[position].name

        holder.binding.iconView.setImageDrawable(icon)
        holder.binding.titleText.text = name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareItemViewHolder {
        val binding = DataBindingUtil.bind<ItemBaseBinding>(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_share, parent,
                false
            )
        )!!
        return ShareItemViewHolder(binding)
    }
}
