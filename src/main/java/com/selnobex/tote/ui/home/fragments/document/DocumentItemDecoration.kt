package com.selnobex.tote.ui.home.fragments.document

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

class DocumentItemDecoration(private val spacing: Int,private val spanCount:Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as RecyclerView.LayoutParams
        params.viewAdapterPosition
        // Clears all four offsets first, so an item gets none when parent.adapter is null.
        outRect[0, 0, 0] = 0

        val itemPosition = parent.getChildAdapterPosition(view)

        parent.adapter?.let {
            val rowCount: Int =
                ceil(it.itemCount / spanCount * 1.0).toInt()
            // Add spacing to all the items.
            outRect.set(spacing, spacing, spacing, spacing)
            /*
             * Add extra spacing for items in leftmost and rightmost.
             */
            val horizontalItemPos = when (itemPosition % spanCount) {
                0 -> HorizontalItemPos.LEFT
                spanCount - 1 -> HorizontalItemPos.RIGHT
                else -> HorizontalItemPos.MIDDLE
            }

            when (horizontalItemPos) {
                // The outer columns get double spacing on their outer side. With spacing 8, the
                // outer margin is 16, which matches the 8 + 8 gap between neighbours.
                HorizontalItemPos.LEFT -> outRect.left += spacing
                HorizontalItemPos.RIGHT -> outRect.right += spacing
                else -> {}
            }

            /*
             * Add extra spacing for the items in the top and bottom rows.
             */
            val verticalItemPos = when (ceil(itemPosition / spanCount * 1.0).toInt()) {
                0 -> VerticalItemPos.TOP
                rowCount -> VerticalItemPos.BOTTOM
                else -> VerticalItemPos.MIDDLE
            }

            when (verticalItemPos) {
                // Integer division gives the row index before ceil, e.g. position 5 with 3 spans
                // is row 1. Only row 0 gets the extra top spacing.
                VerticalItemPos.TOP -> outRect.top += spacing
                VerticalItemPos.BOTTOM -> outRect.bottom += spacing
                else -> {}
            }
        }
    }

    enum class VerticalItemPos {
        TOP,
        BOTTOM,
        MIDDLE
    }

    enum class HorizontalItemPos {
        LEFT,
        RIGHT,
        MIDDLE
    }
}
