package app.filebrowser.adapter

import android.view.View
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter

class ItemClickListener(private val holder: FileHandlingRVAdapter.FileTypeViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // Forwards a click anywhere on the row to the folder check box's own click handling.
        holder.binder?.checkFolder?.performClick()
    }
}
