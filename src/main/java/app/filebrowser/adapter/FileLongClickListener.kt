/*
 * On long press of a file row, asks the adapter's options listener to open its menu for the
 * position captured at construction.
 */
package app.filebrowser.adapter

import android.view.View
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter

class FileLongClickListener(private val holder: FileHandlingRVAdapter.FileTypeViewHolder,
                            private val position: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        holder.adapter.onOptionsSelectedListener.onOptionMenuOpened(position, v)
        return true
    }
}
