/*
 * Builds and installs a vertical grid layout manager on the fragment's file list. Header rows span
 * the full width through GallerySpanSizeLookup, and the previous item decoration is removed before
 * a new one is added. Nothing happens when the binding or the file list is null.
 */
package app.gallery

import androidx.recyclerview.widget.GridLayoutManager

internal class GridSetupFunction(
        val fragment: GalleryFragment,
        private val position: Int,
        private val smoothScroll: Boolean
) : () -> Unit {

    override fun invoke() {
        val binding = fragment.binding
        if (binding != null) {
            val fileList = binding.fileList
            if (fileList != null) {
                // Groupings whose ordinal is not 0 get 3 columns, and ordinal 0 gets 8.
                val columnsCount = if (fragment.groupBy.ordinal != 0) 3 else 8
                val manager = GridLayoutManager(fragment.context, columnsCount, GridLayoutManager.VERTICAL, false)
                manager.spanSizeLookup = GallerySpanSizeLookup(manager, this)
                // Removing the old decoration first keeps repeated setups from stacking
                // decorations.
                fragment.itemDecoration?.run { fileList.removeItemDecoration(this) }

                // A new decoration is added only for positions above 0; the adapter must be set,
                // or the !! throws.
                if (position > 0) {
                    val offsets = fragment.galleryAdapter?.computeGroupOffsets()
                    val indexAndOffsets = fragment.createItemDecoration(offsets!!)
                    fileList.addItemDecoration(indexAndOffsets)
                }
                fileList.layoutManager = manager

                if (smoothScroll) {
                        fragment.galleryAdapter?.run {
                            // Refreshes positions 0 through position − 1.
                            notifyItemRangeChanged(0, position)
                        }
                }
            }
        }
    }
}
