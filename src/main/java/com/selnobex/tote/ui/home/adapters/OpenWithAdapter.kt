/*
 * Lists OpenWithItem entries as icon-and-title rows and turns a tap into one of two listener
 * callbacks plus two analytics events. Binding only sets the icon and the name. All tap handling
 * lives in the click listener attached once per holder, which looks up the item from the holder's
 * current adapter position. An item with a resolveInfo goes to onResolveInfoSelected, and
 * otherwise its installUrl, if present, goes to onPackageNameSelected.
 */
package com.selnobex.tote.ui.home.adapters

import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.cache.PrefsUtils
import app.databinding2.ItemBaseBinding
import app.filebrowser.adapter.OpenWithItem
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.analytics.telemetry.events.FileOperationEvent

class OpenWithAdapter(
    val activities: List<OpenWithItem>,
    val listener: OpenWithInterface,
    val analyticsManager: AnalyticsManager,
    val storageTypes: String,
    prefUtils: PrefsUtils
) : RecyclerView.Adapter<OpenWithAdapter.OpenWithViewHolder>() {

    interface OpenWithInterface {
        fun onResolveInfoSelected(resolveInfo: ResolveInfo)
        fun onPackageNameSelected(packaageName: String)
    }

    inner class OpenWithViewHolder(val binding: ItemBaseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.container.setOnClickListener {
                // The run branch executes only when resolveInfo is null, because the let block
                // returns a non-null Unit. If installUrl is also null, no listener is called, but
                // both analytics events below are still posted.
                activities[adapterPosition].resolveInfo?.let {
                    listener.onResolveInfoSelected(
                        it
                    )
                } ?: run {
                    activities[adapterPosition].installUrl?.let { listener.onPackageNameSelected(it) }
                }
                analyticsManager.postClickInformation(
                    ButtonClickEvent(
                        "open_with_dialog_list_item_clicked"
                    )
                )
                // Records the tapped item's name together with the storageTypes string given to
                // the constructor, passed through unchanged.
                analyticsManager.postFileOperationEvent(
                    FileOperationEvent(
                        "Open Dialog",
                        storageTypes, activities[adapterPosition].name
                    )
                )
            }
        }

    }

    override fun getItemCount(): Int {
        return activities.size
    }

    override fun onBindViewHolder(holder: OpenWithViewHolder, position: Int) {
        val icon = activities[position].icon
        val name = activities[position].name

        holder.binding.iconView.setImageDrawable(icon)
        holder.binding.titleText.text = name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenWithViewHolder {
        val binding = DataBindingUtil.bind<ItemBaseBinding>(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_share, parent,
                false
            )
        )!!
        return OpenWithViewHolder(binding)
    }
}
