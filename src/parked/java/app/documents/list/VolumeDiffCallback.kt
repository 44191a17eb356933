package app.documents.list

import androidx.recyclerview.widget.DiffUtil
import app.cache.paging.Document
import com.selnobex.tote.ui.home.fragments.document.DocumentsPagedAdapter

/**
 * Items match here only when the URL built for this volume, the system flag and the modification
 * time all match.
 */
class VolumeDiffCallback(private val volumeName: String) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as Document
        newItem as Document

        return oldItem.buildUrl(volumeName) == newItem.buildUrl(volumeName) &&
                oldItem.isSystem == newItem.isSystem &&
                oldItem.modifiedTime == newItem.modifiedTime
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as Document
        newItem as Document

        // While debugEnabled is set this check always fails; otherwise items match by share path
        // alone.
        return if (DocumentsPagedAdapter.debugEnabled) {
            false
        } else {
            return oldItem.sharePath == newItem.sharePath
        }
    }
}
