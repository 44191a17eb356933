package app.audio.metadata;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.j {

    public int topSpacing;
    public int topRowCount;

    public SpaceItemDecoration(int topSpacing, int topRowCount) {
        this.topSpacing = topSpacing;
        this.topRowCount = topRowCount;
    }

    @Override
    public void e(Rect outRect, View view, RecyclerView parent, RecyclerView.p state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.a();
        d(outRect);

        // Only items indexed below topRowCount get topSpacing on top; other items keep the offsets
        // left by the call above.
        boolean topRow = parent.I(view) < topRowCount;

        if (topRow) {
            outRect.top = topSpacing;
        }
    }
}
