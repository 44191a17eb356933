// Stand-in for DragSelectRecyclerView (com.github.MFlisar:DragSelectRecyclerView, not served by any registry): the selection handler contract only.
package com.michaelflisar.dragselectrecyclerview;

import java.util.Set;

public class DragSelectionProcessor {
    public interface ISelectionHandler {
        Set<Integer> getSelection();

        boolean isSelected(int index);

        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);
    }
}
