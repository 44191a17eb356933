package app.documents.list

import androidx.recyclerview.widget.DiffUtil
import app.cache.paging.Document
import com.selnobex.tote.ui.home.fragments.document.DocumentsPagedAdapter

/**
 * Items match here only when the path, the metadata flag and the modification
 * time all match.
 */
class VolumeDiffCallback(private val volumeName: String) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as Document
        newItem as Document

        return oldItem.fullPath == newItem.fullPath &&
                oldItem.metaRequested == newItem.metaRequested &&
                oldItem.modifiedDate == newItem.modifiedDate
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as Document
        newItem as Document

        // While debugEnabled is set this check always fails; otherwise items match by full path
        // alone.
        return if (DocumentsPagedAdapter.debugEnabled) {
            false
        } else {
            return oldItem.fullPath == newItem.fullPath
        }
    }
}
