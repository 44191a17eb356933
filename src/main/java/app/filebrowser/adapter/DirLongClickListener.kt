/*
 * Opens the options menu for a grid row on long press, passing the position fixed at construction;
 * returning true consumes the press.
 */
package app.filebrowser.adapter

import android.view.View
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter

class DirLongClickListener(private val holder: FileHandlingRVAdapter.GridViewHolder, private val position: Int) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        holder.adapter.onOptionsSelectedListener.onOptionMenuOpened(position, v)
        return true
    }
}
