// Stand-in for DragSelectRecyclerView (com.github.MFlisar:DragSelectRecyclerView, not served by any registry): turns a dragged range into selection changes.
package com.michaelflisar.dragselectrecyclerview;

import java.util.HashSet;
import java.util.Set;

public class DragSelectionProcessor implements DragSelectTouchListener.OnAdvancedDragSelectListener {
    public enum Mode {
        Simple,
        ToggleAndUndo,
        FirstItemDependent,
        FirstItemDependentToggleAndUndo
    }

    public interface ISelectionHandler {
        Set<Integer> getSelection();

        boolean isSelected(int index);

        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);
    }

    private final ISelectionHandler selectionHandler;
    private Mode mode = Mode.Simple;
    private Set<Integer> originalSelection = new HashSet<>();
    private boolean firstWasSelected;

    public DragSelectionProcessor(ISelectionHandler selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    public DragSelectionProcessor withMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        originalSelection = new HashSet<>(selectionHandler.getSelection());
        firstWasSelected = originalSelection.contains(start);
        selectionHandler.updateSelection(start, start, mode == Mode.Simple || !firstWasSelected, true);
    }

    @Override
    public void onSelectionFinished(int end) {
        originalSelection = new HashSet<>();
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        for (int i = start; i <= end; i++) {
            boolean selected;
            switch (mode) {
                case ToggleAndUndo:
                    selected = isSelected != originalSelection.contains(i);
                    break;
                case FirstItemDependent:
                    selected = isSelected != firstWasSelected;
                    break;
                case FirstItemDependentToggleAndUndo:
                    selected = isSelected ? !firstWasSelected : originalSelection.contains(i);
                    break;
                default:
                    selected = isSelected;
                    break;
            }
            // Every mode updates one item per call, whereas the library passes Simple and
            // FirstItemDependent changes as one start-to-end range.
            selectionHandler.updateSelection(i, i, selected, false);
        }
    }
}
