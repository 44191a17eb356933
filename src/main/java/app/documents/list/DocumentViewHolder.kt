/*
 * List-row holder for paged documents. A null listener hides the options button. The text area's
 * tap calls onItemClicked, and the options button calls onItemLongClicked.
 */
package app.documents.list

import android.view.View
import app.cache.DateUtils
import app.cache.paging.Document
import app.databinding2.ArtistBinding
import com.selnobex.tote.ui.home.fragments.document.DocumentsPagedAdapter

class DocumentViewHolder(
    val binding: ArtistBinding,
    val listener: DocumentsPagedAdapter.DocumentInteractionListener?
) : BaseDocumentViewHolder(binding) {

    override fun bind(item: Document, selected: Boolean) {
        binding.textName.text = item.name
        binding.textDate.text = DateUtils.formatDate(item.modifiedDate)
        binding.ibtnOptions.apply {
            visibility = if (listener != null) View.VISIBLE else View.GONE
            setOnClickListener { listener?.onItemLongClicked(item) }
        }
        binding.textContainer.setOnClickListener {
            listener?.onItemClicked(item)
        }
    }

    /**
     * Nothing needs releasing here, because each bind replaces both click handlers.
     */
    override fun unbind() {

    }
}
