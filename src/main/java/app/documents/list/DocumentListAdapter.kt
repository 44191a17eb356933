/*
 * Shows FileUtils.FileEntry items either as list rows or as grid cells, and viewType picks one
 * layout for the whole adapter. Binding hands each file to FileBrowserAdapterHelper. A tap on an
 * item calls onItemClick, while the options or menu button calls onItemLongClick. sortDocuments
 * sorts a snapshot inside an Rx Single, and on success it swaps in the result and rebinds every
 * row. onViewRecycled disposes a grid cell's active subscription.
 */
package app.documents.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ArtistBinding
import app.databinding2.GridItemBinding
import app.ext.ioToMainSingle
import app.ext.safeOnSuccess
import app.filebrowser.adapter.FileBrowserAdapterHelper
import app.sort.FileNameComparator
import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.ui.home.fragments.document.DocumentItemClickLIstener
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.functions.Consumer

class DocumentListAdapter(
    private val clickListener: DocumentItemClickLIstener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are also the RecyclerView view types: getItemViewType returns one, and
     * onCreateViewHolder maps it to a holder class.
     */
    companion object {
        const val LIST = 0
        const val GRID = 1
    }

    /**
     * Applies to every position and starts as GRID. Rows already on screen keep their layout until
     * the adapter is notified.
     */
    var viewType = GRID
    /**
     * Each successful sort replaces this list whole. Code that assigns or edits it directly must
     * notify the adapter itself.
     */
    var documents: MutableList<FileUtils.FileEntry> = mutableListOf()

    override fun getItemCount(): Int {
        return documents.size
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val doc = documents[pos]

        if(holder is ListItemHolder){
            with(FileBrowserAdapterHelper.get()) {
                // The date shown comes from the file's TIME_MODIFICATION option, formatted by
                // FileUtils.formatDate.
                bindListItem(
                    holder.binding,
                    doc.file,
                    FileUtils.formatDate(doc.file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)),
                    false,
                    false,
                    false,
                    null,
                    false,
                    true,
                    false
                )
            }

            // Only the last row hides its divider. With three documents, positions 0 and 1 get
            // VISIBLE and position 2 gets INVISIBLE, which keeps its space, unlike GONE.
            holder.binding.itemDivider.visibility = if(pos != documents.size - 1) View.VISIBLE else View.INVISIBLE
            holder.binding.ibtnOptions.setOnClickListener {
                clickListener.onItemLongClick(doc, it)
            }
        }
        else if(holder is GridItemHolder){
            // Holders are reused, so this resets on every bind. Otherwise a cell that once showed
            // a thumbnail would keep it visible for a file that has none.
            holder.binding.imageThumbnail.visibility = View.INVISIBLE

            val fileType = FileExtensionUtils.getFileType(doc.file.name)
            // Only the file type with ordinal 5 gets a thumbnail preview
            val hasThumbnail = when (fileType.ordinal) {
                5 -> { holder.binding.imageThumbnail.visibility = View.VISIBLE; true }
                else -> false
            }

            with(FileBrowserAdapterHelper.get()) {
                bindGridItem(
                    holder.binding,
                    doc.file,
                    doc.source.parent(),
                    hasThumbnail,
                    null,
                    false,
                    false,
                    true,
                    false,
                    null,
                    false,
                    false
                )
            }
            holder.binding.menuButton.setOnClickListener {
                clickListener.onItemLongClick(doc, it)
            }

        }

        (holder as BindingHolder<*>).binding.root.setOnClickListener {
            // Both holders from onCreateViewHolder extend BindingHolder, so this cast holds and a
            // tap on either layout's root opens the entry.
            clickListener.onItemClick(doc)
        }
    }

    /**
     * The row binding is inflated without a parent; only the parent's context is used.
     */
    class ListItemHolder(parent: ViewGroup) :
        BindingHolder<ArtistBinding>(
            ArtistBinding.inflate(LayoutInflater.from(parent.context))
        )

    class GridItemHolder(parent: ViewGroup) :
        BindingHolder<GridItemBinding>(
            GridItemBinding.inflate(LayoutInflater.from(parent.context))
        )

    /**
     * Exposes the typed binding, which onBindViewHolder needs for the cast that sets the item
     * click.
     */
    abstract class BindingHolder<out B : ViewDataBinding>(val binding: B) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        /**
         * Type LIST is the list layout and GRID is the grid; any other type throws.
         */
        return if(type == LIST) ListItemHolder(parent)
        else if(type == GRID) GridItemHolder(parent)
        else throw IllegalArgumentException("Unsupported view type")
    }

    /**
     * Only grid cells carry a subscription, and it is disposed if still active so its result no
     * longer arrives. The bitmap is cleared inside the same block, so the reset happens only when
     * a subscription exists.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is GridItemHolder) {
            (holder as GridItemHolder).binding.subscription?.apply {
                if (!isDisposed) {
                    dispose()
                }
                holder.binding.imageThumbnail.setImageBitmap(null)
            }
        }
    }

    /**
     * sortser picks the key: 0 is name; 1 is modification time, then name; 2 is size, then name; 3
     * uses the extension comparator with a name fallback. An unknown sortser leaves the list
     * unchanged and triggers no refresh. order 0 reverses the sorted result; any other value keeps
     * it.
     */
    fun sortDocuments(sortser: Int, order: Int) {
        when (sortser) {
            0 -> {
                // documents is captured before the Single is built, so the sort works on the list
                // as it stood at the call. sortedWith returns a new list and leaves the snapshot
                // as it was.
                val current = documents
                Single.create<List<FileUtils.FileEntry>> {
                    // The copy is sorted inside the Single; the field is reassigned in the success
                    // callback, just before notifyDataSetChanged.
                    var sorted = current.sortedWith(FileNameComparator()).toMutableList()
                    if (order == 0) {
                        sorted = sorted.reversed().toMutableList()
                    }
                    // Each branch ends this way. The success callback stores a fresh mutable copy
                    // and calls notifyDataSetChanged, which rebinds every row.
                    it.safeOnSuccess(sorted)
                }.ioToMainSingle().subscribe(
                    { documents = it.toMutableList(); notifyDataSetChanged() }, ViewErrorConsumer
                )
            }
            1 -> {
                val current = documents
                Single.create<List<FileUtils.FileEntry>> { emitter ->
                    var sorted = current.sortedWith(
                        compareBy<FileUtils.FileEntry>(FileModifiedSelector, SourceNameUpperSelector)).toMutableList()
                    // With order 0, entries sorted as [a, b, c] become [c, b, a]. The whole list
                    // flips, so the name tie-break is reversed as well.
                    if (order == 0) {
                        sorted = sorted.reversed().toMutableList()
                    }
                    emitter.safeOnSuccess(sorted)
                }.ioToMainSingle().subscribe(
                    { documents = it.toMutableList(); notifyDataSetChanged() }, DocumentErrorConsumer
                )
            }
            2 -> {
                val current = documents
                // compareBy checks FileSizeSelector first and uses FileNameUpperSelector only for
                // entries whose sizes compare equal.
                Single.create<List<FileUtils.FileEntry>> { emitter ->
                    var sorted = current.sortedWith(
                        compareBy<FileUtils.FileEntry>(FileSizeSelector, FileNameUpperSelector)).toMutableList()
                    if (order == 0) {
                        sorted = sorted.reversed().toMutableList()
                    }
                    emitter.safeOnSuccess(sorted)
                }.ioToMainSingle().subscribe(
                    { documents = it.toMutableList(); notifyDataSetChanged() }, ThumbnailErrorConsumer
                )
            }
            3 -> {
                val current = documents
                Single.create<List<FileUtils.FileEntry>> { emitter ->
                    val baseComparator = app.documents.list.FileNameComparator<FileUtils.FileEntry>()
                    var sorted = current.sortedWith(FallbackNameComparator(baseComparator)).toMutableList()
                    if (order == 0) {
                        sorted = sorted.reversed().toMutableList()
                    }
                    emitter.safeOnSuccess(sorted)
                }.ioToMainSingle().subscribe(
                    { documents = it.toMutableList(); notifyDataSetChanged() }, SortErrorConsumer
                )
            }
        }

    }

    object SortErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable?) {

        }
    }

    object DocumentErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable?) {

        }
    }

    object ThumbnailErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable?) {

        }
    }

    object ViewErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable?) {

        }
    }
}
