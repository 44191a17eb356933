package com.selnobex.tote.ui.home.fragments.gallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GallaryItemDecoration(
    private val sectionPos: IntArray,
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val headerSpacing: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * Marks an item that gets no offsets: a header at a later section start, or no sections at
     * all.
     */
    private val noSectionValue = -1

    /**
     * A method to control the space around items by calling [Rect.set]. For each item, it
     * checks item type and set the space accordingly.
     *
     * @param outRect the [Rect] to receive the output.
     * @param view the child [View] to decorate
     * @param parent [RecyclerView] this [ItemDecoration] is decorating
     * @param state the current [RecyclerView.State] of RecyclerView
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val params = view.layoutParams as RecyclerView.LayoutParams
        params.viewAdapterPosition
        // Position 0, headers and items seen while parent.adapter is null all end up with zero offsets.
        outRect[0, 0, 0] = 0
        val childAdapterPosition: Int = parent.getChildAdapterPosition(view)
        // Falls back to the last section start when no later section start follows the item.
        var sectionStart = if (sectionPos.isEmpty()) noSectionValue else sectionPos.last()
        // With sectionPos [0, 5, 12], position 7 gets start 5 and position 12 gets none. Positions
        // after 12 keep the last start.
        for (i in 1 until sectionPos.size) {
            if (childAdapterPosition == sectionPos[i]) {
                sectionStart = noSectionValue
                break
            }
            if (childAdapterPosition < sectionPos[i]) {
                sectionStart = sectionPos[i - 1]
                break
            }
        }

        parent.adapter?.let {
            val itemCount: Int = it.itemCount

            if (sectionStart != noSectionValue && childAdapterPosition != 0) {
                // headerSpacing is the default on every side. The edge cases below replace single
                // sides with horizontal or vertical spacing.
                outRect.set(headerSpacing, headerSpacing, headerSpacing, headerSpacing)

                // Offset inside the section, with the header at 0 and the first item at 1. With 3
                // spans and start 5, position 6 is LEFT, 8 is RIGHT and 9 begins row 1.
                val adapterPosition: Int = childAdapterPosition - sectionStart

                val horizontalItemPos = when (adapterPosition % spanCount) {
                    1 -> HorizontalItemPos.LEFT
                    0 -> HorizontalItemPos.RIGHT
                    else -> HorizontalItemPos.MIDDLE
                }

                val rowPosition = (adapterPosition - 1) / spanCount
                when (horizontalItemPos) {
                    //left edge
                    HorizontalItemPos.LEFT -> outRect.left = horizontalSpacing
                    HorizontalItemPos.RIGHT -> outRect.right = horizontalSpacing
                    else -> {}
                }

                // Size of the last section unless a later section start follows the item.
                var sectionSize = itemCount - sectionPos.last() - 1
                for (i in 1 until sectionPos.size) {
                    if (childAdapterPosition < sectionPos[i]) {
                        sectionSize = sectionPos[i] - sectionPos[i - 1] - 1
                        break
                    }
                }

                // Index of the section's last row, e.g. 7 items in 3 spans gives (7 - 1) / 3 = 2.
                val totalCount: Int = (sectionSize - 1) / spanCount
                val bottomEdge = if (totalCount != noSectionValue) {
                    // BOTH applies when the whole section fits in one row, so the item gets
                    // vertical spacing above and below.
                    if (rowPosition == 0 && rowPosition == totalCount) {
                        VerticalItemPos.BOTH
                    } else if (rowPosition == 0) {
                        VerticalItemPos.TOP
                    } else if (rowPosition == totalCount) {
                        VerticalItemPos.BOTTOM
                    } else VerticalItemPos.NONE
                }else{
                    VerticalItemPos.NONE
                }


                when (bottomEdge) {
                    VerticalItemPos.TOP -> outRect.top = verticalSpacing
                    VerticalItemPos.BOTTOM -> outRect.bottom = verticalSpacing
                    // also assigns the same value to top, so both sides get verticalSpacing.
                    VerticalItemPos.BOTH-> outRect.bottom = verticalSpacing.also { outRect.top=it }
                    else -> {}
                }
            }
        }
    }


    enum class VerticalItemPos {
        TOP,
        BOTTOM,
        BOTH,
        NONE
    }

    enum class HorizontalItemPos {
        LEFT,
        RIGHT,
        MIDDLE
    }


}
