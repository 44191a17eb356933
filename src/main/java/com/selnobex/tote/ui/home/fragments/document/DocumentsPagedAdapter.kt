/*
 * Shows paged documents in a RecyclerView, diffing them with a callback built from the selected
 * volume name. Each holder is made as a list row or a grid cell according to viewMode. It is bound
 * with its item and the listener's selection flag, or unbound when the paged list gives a null
 * placeholder. On recycling, a holder is unbound, and a grid holder whose root view tag holds an
 * Rx disposable has that disposable disposed.
 */
package com.selnobex.tote.ui.home.fragments.document

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.cache.paging.Document
import app.databinding2.ArtistBinding
import app.databinding2.GridItemBinding
import app.documents.list.BaseDocumentViewHolder
import app.documents.list.DocumentViewHolder
import app.documents.list.DocumentGridViewHolder
import app.documents.list.VolumeDiffCallback
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DocumentsPagedAdapter(
    private val listener: DocumentInteractionListener?,
    var viewMode: Int,
    private val selectedVolumeName:String
) :
     PagedListAdapter<Document, BaseDocumentViewHolder>(
         @Suppress("UNCHECKED_CAST") (VolumeDiffCallback(selectedVolumeName) as DiffUtil.ItemCallback<Document>)) {

    override fun onBindViewHolder(holder: BaseDocumentViewHolder, position: Int) {
        val item = getItem(position)
        if (item == null) {
            holder.unbind()
        } else {
            // isItemSelected takes no item, so every row bound in one pass gets the same flag;
            // with no listener the flag is false.
            val selected = listener != null && listener.isItemSelected()
            holder.bind(item, selected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDocumentViewHolder {
        // viewMode 0 gives list rows and any other value gives grid cells; it is read only here,
        // so a change affects only holders created later.
        if (viewMode == 0) {
            val fileTypeBinding = ArtistBinding.inflate(LayoutInflater.from(parent.context))
            return DocumentViewHolder(fileTypeBinding, listener)
        } else {
            val itemBinding = GridItemBinding.inflate(LayoutInflater.from(parent.context))
            return DocumentGridViewHolder(itemBinding, listener, selectedVolumeName)
        }
    }

    override fun onViewRecycled(holder: BaseDocumentViewHolder) {
        holder.unbind()

        if (holder is DocumentGridViewHolder) {
            val tag = holder.binding.root.tag
            if (tag is Disposable) {
                tag.dispose()
            }
        }
        if (holder is DocumentGridViewHolder) {
            val tag = holder.binding.root.tag
            if (tag is CompositeDisposable) {
                tag.dispose()
            }
        }
    }

    interface DocumentInteractionListener {
        fun onItemClicked(document: Document)
        fun onItemLongClicked(document: Document)
        fun onSelectionCleared()
        fun isItemSelected(): Boolean
    }

    companion object {
        var debugEnabled = false
    }
}
