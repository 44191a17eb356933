/*
 * Gives each RecyclerView item spacing pixels above and below and none at the sides. Neighbouring
 * items therefore end up 2 × spacing apart; for example, 8 gives 16.
 */
package app.rallenex

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        outRect.set(0, 0, 0, 0)
        outRect.top += spacing
        outRect.bottom += spacing
    }
}
