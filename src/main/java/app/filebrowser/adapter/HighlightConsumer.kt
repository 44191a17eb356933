/*
 * Briefly highlights a file row: sets the theme's selectable item background on it, then after 250
 * ms clears the adapter's highlighted name and rebinds that row.
 */
package app.filebrowser.adapter

import android.os.Handler
import android.util.TypedValue
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter
import io.reactivex.functions.Consumer

class HighlightConsumer(val holder: FileHandlingRVAdapter.FileTypeViewHolder,
                        val position: Int) : Consumer<Long?> {
    override fun accept(aLong: Long?) {
        val outValue = TypedValue()
        holder.itemView.context.theme
            .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        holder.itemView.setBackgroundResource(outValue.resourceId)
        // Handler() uses the calling thread's Looper.
        Handler().postDelayed(HighlightResetRunnable(this), 250L)
    }
}
