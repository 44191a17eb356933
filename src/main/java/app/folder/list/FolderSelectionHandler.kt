package app.folder.list

import com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor
import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView

class FolderSelectionHandler constructor(private val folderView: FolderCategoryView) : DragSelectionProcessor.ISelectionHandler {
    // Updates the selection of the positions between from and to
    override fun updateSelection(from: Int, to: Int, newSelectedValue: Boolean, isFromTouch: Boolean) {
        // With no adapter the range update is dropped.
        folderView.adapter?.updateSelectionRange(from, to, newSelectedValue)
    }

    // The currently selected positions
    override fun getSelection(): Set<Int> {
        // Falls back to an empty set while there is no adapter.
        return folderView.adapter?.getSelectedPositions()?.toSet()
                ?: emptySet()
    }

    // Whether the item at the position is selected
    override fun isSelected(position: Int): Boolean {
        // Read from the clipboard check; false without an adapter.
        return folderView.adapter?.isItemInClipboard(position)
                ?: false
    }

}
