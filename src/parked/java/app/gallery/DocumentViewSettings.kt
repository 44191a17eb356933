package app.gallery

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ext.disposeAndClear
import app.gallery.model.FileItem
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.bumptech.glide.Glide
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import com.selnobex.tote.ui.home.fragments.gallery.GalleryItemClickListener
import com.selnobex.tote.ui.home.fragments.gallery.GalleryItemEnabalityListener
import com.selnobex.tote.utils.file.FileExtensionUtils

/**
 * Sectioned adapter. Each groupedItems entry is one section: a header position followed by that
 * group's items.
 */
class DocumentViewSettings(private val clickListener: GalleryItemClickListener,
                           private val galleryItemEnabalityListener: GalleryItemEnabalityListener):
        SectionedRecyclerViewAdapter<SectionedViewHolder>() {

    abstract class BindingViewHolder<B : ViewDataBinding>(val binding: B) : SectionedViewHolder(binding.root)

    companion object {
        const val ITEM_VIEW_TYPE = 1

        val defaultViewType: Int get() = 0
    }

    private lateinit var rv: RecyclerView

    private var scrollOffset: Int = 0

    private var itemCount: Int = 0

    private var videoPlaceholder: Drawable? = null

    private var imagePlaceholder: Drawable? = null

    var itemViewType: Int = ITEM_VIEW_TYPE

    /**
     * Insertion order fixes section indexes, which getGroupItems and computeGroupOffsets rely on.
     */
    var groupedItems: LinkedHashMap<String, List<FileItem>> = LinkedHashMap()

    var groupBy = GalleryFragmentViewModel.GalleryGroupBy.MONTH

    override fun getSectionCount(): Int {
        return groupedItems.size
    }

    override fun getItemCount(section: Int): Int {
        return getGroupItems(section).size
    }

    /**
     * Copies all groups into a list on every call, so each lookup is linear in the number of
     * sections.
     */
    fun getGroupItems(i: Int): List<FileItem> = groupedItems.values.toList()[i] ?: ArrayList()

    /**
     * Flat list handed to onImageClick. It is kept apart from groupedItems and cleared with it in
     * clearItems.
     */
    var items: MutableList<FileItem> = ArrayList()

    /**
     * Header position of each section, counting one header plus its items. For example, group
     * sizes 3, 5, 2 give 0, 4, 10. No groups gives an empty array.
     */
    fun computeGroupOffsets(): IntArray {
        val offsets = IntArray(getSectionCount()) { 0 }
        if (getSectionCount() > 1) {
            for (i in 1 until getSectionCount()) {
                val offset = offsets[i - 1]
                offsets[i] = offset + 1 + this.getItemCount(i - 1)
            }
        }
        return offsets
    }

    // Opens the clicked item depending on its file type
    fun onItemClick(item: FileItem, section: Int, position: Int) {
        // Ordinal 0 goes to the image callback and 1 to the video callback. Any other type is
        // ignored.
        when (FileExtensionUtils.getFileType(item.name).ordinal) {
            0 -> clickListener.onImageClick(items, item)
            1 -> clickListener.onVideoClick(item.playbackSource())
        }
    }

    /**
     * Sets rv, which getResourceDimension needs. That call throws if it runs before this one.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.rv = recyclerView
        videoPlaceholder = ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_file_video_placeholder)
        imagePlaceholder = recyclerView.context.getDrawable(R.drawable.ic_file_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : SectionedViewHolder {
        // Only the header type -2 and ITEM_VIEW_TYPE are supported. Any other view type throws.
        return when (viewType) {
            // -2 is the section header view type
            -2 -> HeaderViewHolder(parent)
            ITEM_VIEW_TYPE -> GridItemViewHolder(parent)
            else -> throw IllegalStateException("View type not supported")
        }
    }

    override fun onViewRecycled(holder: SectionedViewHolder) {
        when (holder) {
            is GridItemViewHolder -> holder.bindViewHolder()
        }
    }

    /**
     * Cancels pending thumbnail work and clears the image so a reused holder shows no stale
     * thumbnail. Headers are left untouched.
     */
    private fun GridItemViewHolder.bindViewHolder() {
        binding.thumbnailRequest?.dispose()
        binding.thumbnailDisposables?.let { it.disposeAndClear() }
        binding.imageThumbnail.setImageBitmap(null)
        with(binding.imageThumbnail) {
            Glide.with(this).clear(this)
        }
    }



    /**
     * Resets counters and data, then notifies a full change so the list redraws empty.
     */
    fun clearItems() {
        scrollOffset = 0
        itemCount = 0
        groupedItems.clear()
        items.clear()
        notifyDataSetChanged()
    }

    fun getResourceDimension(@DimenRes resId: Int) =
            rv.context.resources.getDimensionPixelSize(resId)
}
