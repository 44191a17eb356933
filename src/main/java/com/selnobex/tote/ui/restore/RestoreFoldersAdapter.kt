/*
 * Shows restore folders as rows, each a pair whose second part is the label, and reports a tapped
 * row's whole pair to an InteractionListener. setFoldersList replaces the rows. updateSelection
 * switches the list into selection mode, where only the chosen folder's row stays enabled and
 * shows progress while the others are greyed out. Both calls redraw every row, because each row's
 * enabled state depends on the shared selection fields.
 */
package com.selnobex.tote.ui.restore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.BaseRestoreFolderBinding
import com.selnobex.pearl.R

class RestoreFoldersAdapter(
    private val availableRestoreOptions: MutableList<Pair<String, String>> = ArrayList(),
    private val viewModel: InteractionListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * Compared with each row's label, not its key, to decide which row stays enabled.
     */
    private var selectedFolder: String?=null
    private var isInSelectionMode:Boolean= false

    inner class FolderViewHolder(val binding: BaseRestoreFolderBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = BaseRestoreFolderBinding.inflate(LayoutInflater.from(parent.context))
        return FolderViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FolderViewHolder) {
            var isEnabled = true
            var isProgressVisible = false

            // Example: with selectedFolder "Photos", the "Photos" row is enabled with a
            // transparent background and visible progress, while a "Music" row is disabled with
            // the file_grid_bg background. Outside selection mode every row is enabled with no
            // progress.
            if (isInSelectionMode){
                holder.binding.iconChevron.visibility = View.GONE
                isEnabled = selectedFolder == null || selectedFolder == availableRestoreOptions[position].second
                isProgressVisible = isEnabled
            } else {
                holder.binding.iconChevron.visibility = View.VISIBLE
            }

            // Android does not deliver touch clicks to a disabled view, so greyed rows do not
            // reach onFolderClicked.
            holder.binding.root.isEnabled = isEnabled
            holder.binding.restoreProgress.isVisible = isProgressVisible
            val backgroundColor =
                if (isEnabled) R.color.transparent else R.color.file_grid_bg
            holder.binding.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    holder.binding.root.context,
                    backgroundColor
                )
            )
            holder.binding.tvFolderName.text = availableRestoreOptions[position].second
            // The listener reads the list at the bound position when tapped, so it gets whatever
            // pair sits there at that moment.
            holder.binding.root.setOnClickListener {
                viewModel?.onFolderClicked(availableRestoreOptions[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return availableRestoreOptions.size
    }

    /**
     * Replaces the rows with the given folders, one row per entry, the value being the name shown.
     */
    fun setFoldersList(folders: HashMap<String, String>) {
        availableRestoreOptions.clear()
        // Rows follow the HashMap's iteration order, which is not sorted.
        availableRestoreOptions.addAll(folders.toList())
        notifyDataSetChanged()
    }

    fun updateSelection(
        selectedFolder: String,
        inSelectionMode: Boolean
    ) {
        this.selectedFolder = selectedFolder
        this.isInSelectionMode = inSelectionMode
        notifyDataSetChanged()
    }

    /**
     * Receives the full key and label pair of the tapped row.
     */
    interface InteractionListener {
        fun onFolderClicked(folderId: Pair<String, String>)
    }

}
