package app.filebrowser.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds consistent spacing between items in [RecyclerView]. The spacing is meant to be added to all
 * sides of a view. The [ItemSpacingDecoration] can remove spacing from the items in specified
 * positions.
 */
class ItemSpacingDecoration(
    private val spacing: Int,
    /**
     * Indexes of elements from which the spacing should be ignored.
     */
    private val ignoredPositions: List<Int> = ArrayList(0)
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (ignoredPositions.contains(adapterPosition)) {
            // outRect[0, 0, 0] = 0 calls Rect.set(0, 0, 0, 0), giving zero offset on all four
            // sides.
            outRect[0, 0, 0] = 0
        } else {
            // The same spacing goes on every side, so neighbours end up twice apart: spacing 8
            // gives a 16 px gap.
            outRect[spacing, spacing, spacing] = spacing
        }
    }
}
