/*
 * Gives header positions the full row width and every other position one column, recomputing the
 * offsets on each call.
 */
package app.gallery

import androidx.recyclerview.widget.GridLayoutManager

internal class GallerySpanSizeLookup(
        private val manager: GridLayoutManager,
        private val setup: GridSetupFunction) :
        GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val offsets = setup.fragment.galleryAdapter?.computeGroupOffsets()
        // Throws NullPointerException when the fragment has no adapter.
        return if (offsets!!.contains(position)) manager.spanCount else 1
    }
}
