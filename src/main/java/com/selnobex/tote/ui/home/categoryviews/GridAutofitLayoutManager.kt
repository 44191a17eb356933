/*
 * Fits a grid's column count to its size. The constructor fixes a minimum column width, using 48
 * dp when given zero or less. Each layout pass divides the space across the scroll direction by
 * that width, then hands off to the usual grid layout. The last seen width and height, plus a
 * pending flag, decide whether a pass recomputes the count or keeps the previous one.
 */
package com.selnobex.tote.ui.home.categoryviews

import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridAutofitLayoutManager : GridLayoutManager {

    private var columnWidth = 0

    private var lastWidth = 0
    private var lastHeight = 0

    private var needsRecalculation = true

    /**
     * Starts with one span; the fitted count is set on the first layout pass that has a nonzero
     * width and height.
     */
    constructor(
        context: Context,
        minColumnWidth: Int,
        orientation: Int,
        reverseLayout: Boolean,
    ) : super(
        context,
        1,
        orientation,
        reverseLayout
    ) {
        var minColumnWidth = minColumnWidth
        if (minColumnWidth <= 0) {
            minColumnWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_COLUMN_WIDTH_DP,
                context.resources.displayMetrics
            ).toInt()
        }

        if (minColumnWidth > 0 && minColumnWidth != columnWidth) {
            columnWidth = minColumnWidth
            needsRecalculation = true
        }

    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val width = width
        val height: Int = getHeight()

        val widthChanged = lastWidth != width
        val heightChanged = lastHeight != height

        if (columnWidth > 0 && width > 0 && height > 0 &&
            (needsRecalculation || widthChanged || heightChanged)
        ) {

            var totalSpace: Int
            if (orientation == RecyclerView.VERTICAL) {
                totalSpace = width - getPaddingRight()
                totalSpace -= getPaddingLeft()
            } else {
                totalSpace = height - getPaddingTop()
                totalSpace -= getPaddingBottom()
            }
            // For example, 1080 px minus 32 px of padding, over 240 px columns, gives 4 spans;
            // space narrower than one column still gives 1.
            val spanCount = Math.max(1, totalSpace / columnWidth)
            setSpanCount(spanCount)

            needsRecalculation = false
        }

        lastWidth = width
        lastHeight = height
        super.onLayoutChildren(recycler, state)
    }

    companion object {
        private const val DEFAULT_COLUMN_WIDTH_DP = 48.0f
    }
}
