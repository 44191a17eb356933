/*
 * Forwards a click on a document's view to the holder's listener as a long-click on that document,
 * and does nothing when the holder has no listener.
 */
package app.documents.list

import android.view.View
import app.cache.paging.Document

class DocumentClickListener(val holder: DocumentGridViewHolder, val document: Document): View.OnClickListener {
    override fun onClick(view: View?) {
        holder.listener?.onItemLongClicked(document)
    }
}
