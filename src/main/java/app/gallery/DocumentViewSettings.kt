/*
 * Backs a sectioned gallery list in which files sit in named groups kept in insertion order, and
 * each group shows as a header row followed by its items. count and mapIndex give the group count
 * and one group's size, and computeGroupOffsets turns them into header positions. The RecyclerView
 * must attach before getResourceDimension is used, because attaching sets rv and loads both
 * placeholders. Recycling a grid holder cancels its thumbnail work and clears Glide.
 */
package app.gallery

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ext.disposeAndClear
import app.gallery.adapter.GalleryAdapter
import app.gallery.adapter.GalleryViewHolder
import app.gallery.model.FileItem
import com.bumptech.glide.Glide
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import com.selnobex.tote.ui.home.fragments.gallery.GalleryItemClickListener
import com.selnobex.tote.ui.home.fragments.gallery.GalleryItemEnabalityListener
import com.selnobex.tote.utils.file.FileExtensionUtils

class DocumentViewSettings(val clickListener: GalleryItemClickListener,
                           val enabilityListener: GalleryItemEnabalityListener):
        GalleryAdapter<GalleryViewHolder>() {

    /**
     * Holder base that keeps the generated binding, so subclasses reach their views directly.
     */
    abstract class BindingViewHolder<B : ViewDataBinding>(@JvmField val binding: B) : GalleryViewHolder(binding.root)

    companion object {
        const val ITEM_VIEW_TYPE = 1

        const val ITEM_VIEW_TYPE_GRID = 2

        /**
         * Negative, so it cannot collide with either item view type.
         */
        const val ITEM_VIEW_TYPE_HEADER = -2

        val defaultViewType: Int get() = 0
    }

    /**
     * Set only in onAttachedToRecyclerView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rv: RecyclerView

    /**
     * Number of images added so far; the local provider pages from it.
     */
    var scrollOffset: Int = 0

    /**
     * Number of videos added so far.
     */
    var videoCount: Int = 0

    var videoPlaceholder: Drawable? = null

    var imagePlaceholder: Drawable? = null

    var itemViewType: Int = ITEM_VIEW_TYPE

    /**
     * Insertion order is kept, so section index i means the i-th group added.
     */
    var groupedItems: LinkedHashMap<String, MutableList<FileItem>> = LinkedHashMap()

    var groupBy = GalleryFragmentViewModel.GalleryGroupBy.MONTH

    override fun count(): Int {
        return groupedItems.size
    }

    override fun mapIndex(section: Int): Int {
        return getGroupItems(section).size
    }

    /**
     * Each group keyed by the time stamp of its first item.
     */
    val headerGroups: Map<Long, List<FileItem>>
        get() = groupedItems.values.filter { it.isNotEmpty() }.associateBy { it.first().modifiedTimeStamp }

    /**
     * Builds a fresh list of the groups on every call; an index outside 0 until count() throws.
     */
    fun getGroupItems(i: Int): List<FileItem> = groupedItems.values.toList()[i] ?: ArrayList()

    var items: MutableList<FileItem> = ArrayList()

    /**
     * Header positions when each group takes one header row plus its items: group sizes [3, 2, 4]
     * give [0, 4, 7], and no groups give an empty array.
     */
    fun computeGroupOffsets(): IntArray {
        val offsets = IntArray(count()) { 0 }
        if (count() > 1) {
            for (i in 1 until count()) {
                val offset = offsets[i - 1]
                offsets[i] = offset + 1 + this.mapIndex(i - 1)
            }
        }
        return offsets
    }

    // Opens the clicked item depending on its file type
    fun onItemClick(item: FileItem, section: Int, position: Int) {
        // Ordinal 0 passes the whole item list along with the clicked item, ordinal 1 opens the
        // item as a file entry, and any other ordinal does nothing.
        when (FileExtensionUtils.getFileType(item.name).ordinal) {
            0 -> clickListener.onItemsSelected(items, item)
            1 -> clickListener.onFileClick(item.toFileEntry())
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.rv = recyclerView
        videoPlaceholder = ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_file_video_placeholder)
        imagePlaceholder = recyclerView.context.getDrawable(R.drawable.ic_file_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : GalleryViewHolder {
        // Only the header type and the two item types are supported. Any other view type throws.
        return when (viewType) {
            ITEM_VIEW_TYPE_HEADER -> HeaderViewHolder(parent)
            ITEM_VIEW_TYPE, ITEM_VIEW_TYPE_GRID -> GridItemViewHolder(parent)
            else -> throw IllegalStateException("View type not supported")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only grid holders are reset; header holders are left as they are.
        when (holder) {
            is GridItemViewHolder -> holder.bindViewHolder()
        }
    }

    /**
     * Unbinds the cell: it drops the pending request and the disposables and blanks the image, so
     * a reused cell shows no old thumbnail.
     */
    private fun GridItemViewHolder.bindViewHolder() {
        binding.thumbnailRequest?.dispose()
        binding.disposables?.let { it.disposeAndClear() }
        binding.imageThumbnail.setImageBitmap(null)
        with(binding.imageThumbnail) {
            Glide.with(this).clear(this)
        }
    }



    fun clearItems() {
        // Resetting both counters restarts paging from zero along with the emptied data.
        scrollOffset = 0
        videoCount = 0
        groupedItems.clear()
        items.clear()
        notifyDataSetChanged()
    }

    fun getResourceDimension(@DimenRes resId: Int) =
            rv.context.resources.getDimensionPixelSize(resId)
}
