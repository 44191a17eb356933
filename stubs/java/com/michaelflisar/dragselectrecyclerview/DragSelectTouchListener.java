// Stand-in for DragSelectRecyclerView (com.github.MFlisar:DragSelectRecyclerView, not served by any registry): reports the range a finger drags over after startDragSelection.
package com.michaelflisar.dragselectrecyclerview;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    public interface OnDragSelectListener {
        void onSelectChange(int start, int end, boolean isSelected);
    }

    public interface OnAdvancedDragSelectListener extends OnDragSelectListener {
        void onSelectionStarted(int start);

        void onSelectionFinished(int end);
    }

    private OnDragSelectListener selectListener;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int end = RecyclerView.NO_POSITION;
    private int lastStart = RecyclerView.NO_POSITION;
    private int lastEnd = RecyclerView.NO_POSITION;

    public DragSelectTouchListener withSelectListener(OnDragSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public void startDragSelection(int position) {
        active = true;
        start = end = lastStart = lastEnd = position;
        if (selectListener instanceof OnAdvancedDragSelectListener) {
            ((OnAdvancedDragSelectListener) selectListener).onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        return active && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) {
            return;
        }
        switch (e.getActionMasked()) {
            // Nothing scrolls near the list's edges here, unlike the library, which auto-scrolls
            // while dragging.
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position != end) {
                    end = position;
                    notifySelectRangeChange();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                if (selectListener instanceof OnAdvancedDragSelectListener) {
                    ((OnAdvancedDragSelectListener) selectListener).onSelectionFinished(end);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Reports the items that entered the dragged range as selected and those that left it as not. */
    private void notifySelectRangeChange() {
        if (selectListener == null) {
            return;
        }
        int newStart = Math.min(start, end);
        int newEnd = Math.max(start, end);
        for (int i = Math.min(newStart, lastStart); i <= Math.max(newEnd, lastEnd); i++) {
            boolean inNew = i >= newStart && i <= newEnd;
            boolean inLast = i >= lastStart && i <= lastEnd;
            if (inNew != inLast) {
                // Each changed item is reported alone, with start equal to end, whereas the
                // library reports a changed run as one range.
                selectListener.onSelectChange(i, i, inNew);
            }
        }
        lastStart = newStart;
        lastEnd = newEnd;
    }
}
