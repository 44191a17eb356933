/*
 * Shows one row per storage volume with its name, drawn from a public mutable list that its owner
 * fills. The owner must call notifyDataSetChanged after changing that list. Each row's click
 * listener is built from this adapter and the volume the row shows, and the listener given to the
 * constructor receives row taps.
 */
package com.selnobex.tote.ui.rallenex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.VolumeBaseBinding
import app.gallery.DocumentViewSettings.BindingViewHolder
import app.rallenex.VolumeRemoveClickListener
import com.galmefen.storage_sdk.StorageSDKVolume

class RenameVolumenRVAdapter(val listener: RalleNexListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter never refreshes itself, so any change here needs a notify call before the rows
     * update.
     */
    val volumes = mutableListOf<StorageSDKVolume>()

    override fun getItemCount(): Int {
        return volumes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RalleNexViewHolder(parent)
    }

    /**
     * Every row uses RalleNexViewHolder, so this cast always succeeds. The click listener is
     * rebound each time, so a recycled row opens the volume it now shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as RalleNexViewHolder) {
            val volumeItem = volumes[position]
            binding.volumeName.text = volumeItem.name

            binding.root.setOnClickListener(VolumeRemoveClickListener(this@RenameVolumenRVAdapter, volumeItem))
        }

    }

    interface RalleNexListener {
        fun onRalleNexClicked(volume: StorageSDKVolume)
    }

    /**
     * The row view is inflated from VolumeBaseBinding, and BindingViewHolder exposes it as binding
     * for onBindViewHolder.
     */
    class RalleNexViewHolder(parent: ViewGroup) :
        BindingViewHolder<VolumeBaseBinding>(VolumeBaseBinding.inflate(LayoutInflater.from(parent.context))) {
    }
}
