/*
 * Adds topSpacing above only the first topRowCount adapter positions of a RecyclerView and leaves
 * every other offset as the base decoration sets it.
 */
package app.audio.metadata;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int topSpacing;
    public int topRowCount;

    public SpaceItemDecoration(int topSpacing, int topRowCount) {
        this.topSpacing = topSpacing;
        this.topRowCount = topRowCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With topRowCount 2, positions 0 and 1 get topSpacing, while position 2 onward keep the
        // top offset of zero from super.
        boolean topRow = parent.getChildAdapterPosition(view) < topRowCount;

        if (topRow) {
            outRect.top = topSpacing;
        }
    }
}
