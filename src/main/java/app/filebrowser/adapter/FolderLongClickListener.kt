package app.filebrowser.adapter

import android.view.View
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter

class FolderLongClickListener(private val holder: FileHandlingRVAdapter.SearchResultViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Position is read from holder.adapterPosition at press time, unlike the listeners that capture it up
        // front.
        holder.adapter.onOptionsSelectedListener.onOptionMenuOpened(holder.adapterPosition, v)
        return true
    }
}
