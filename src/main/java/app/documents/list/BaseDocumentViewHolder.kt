/*
 * Base holder for document rows built from a data binding. Subclasses implement bind, which gets
 * the item and its selected flag, and unbind.
 */
package app.documents.list

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.cache.paging.Document

abstract class BaseDocumentViewHolder(binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(item: Document, selected: Boolean)

    abstract fun unbind()
}
