/*
 * Keeps a display label and a selection state for each folder path, and spreads state changes down
 * to descendants and up through ancestors. Descendants are matched by path prefix plus separator,
 * so "/a/b/" matches "/a/b/c" but not "/a/bc". Only paths already in the map are changed. The
 * upward walks stop at a folder whose parent is the root, leaving that folder unchanged.
 */
package app.zalritor

import com.galmefen.storage_sdk.StorageSDKFileSource
import java.io.File

/**
 * Tracks the selection state of folders
 * 0 - not selected
 * 1 - selected
 * -1 - partially selected
 */
public class FolderStateTracker {
    val folderStates = HashMap<String, Pair<String,Int>>()
    val knownPaths = mutableSetOf<String>()

    /**
     * Gives every known folder below parent, at any depth, the given state; labels are kept.
     */
    fun setDescendentStates(parent: StorageSDKFileSource, state: Int) {
        folderStates.keys.filter { it.startsWith(parent.path + File.separator) }.forEach { key ->
            folderStates[key] = Pair(folderStates.getValue(key).first, state)
        }
    }

    /**
     * A folder with no known descendants counts as all selected.
     */
    fun areChildrenAllSelected(parent: StorageSDKFileSource):Boolean {
        val childStates = folderStates.filterKeys{ it.startsWith(parent.path + File.separator) }
        val selectedChildren = childStates.filter { it.value.second == 1 }
        return childStates.isEmpty() || childStates.size == selectedChildren.size
    }

    /**
     * Example: children at 1 and 1 give the folder 1. Children at 1 and 0 first give the folder 0,
     * then -1, because one child is not fully selected. The same steps then repeat on each
     * ancestor.
     */
    fun updateAncestorStates(parent: StorageSDKFileSource) {
        val ancestor = parent.parent()
        if (ancestor.isRoot()) return

        if (folderStates.keys.none { it.startsWith(parent.path + File.separator) }) {
            // No known descendants: the folder keeps its own state.
        } else if (areChildrenAllSelected(parent)) {
            folderStates[parent.path]?.let { folderStates[parent.path] = it.first to 1 }
        } else {
            folderStates[parent.path]?.let { folderStates[parent.path] = it.first to 0 }
        }

        val partiallySelectedChildren = folderStates
            .filterKeys { it.startsWith(parent.path + File.separator) }
            .filter { it.value.second == 0 || it.value.second == -1 }

        if (partiallySelectedChildren.isNotEmpty()) {
            folderStates[parent.path]?.let { folderStates[parent.path] =it.first to -1 }
        }
        updateAncestorStates(parent.parent())
    }

    /**
     * Ignores full selection: any descendant at 1 or -1 makes the folder -1, otherwise it becomes
     * 0, and then each ancestor is checked the same way.
     */
    fun refreshAncestorStates(parent: StorageSDKFileSource) {
        val ancestor = parent.parent()
        if (ancestor.isRoot()) return

        val selectedChildren = folderStates
            .filterKeys { it.startsWith(parent.path + File.separator) }
            .filter { it.value.second != 0 }

        if (selectedChildren.isNotEmpty()) {
            folderStates[parent.path]?.let { folderStates[parent.path] = it.first to -1 }
        } else {
            folderStates[parent.path]?.let { folderStates[parent.path] = it.first to 0 }
        }
        refreshAncestorStates(parent.parent())
    }

    /**
     * Has the same effect as setDescendentStates: every known descendant gets the state and keeps
     * its label.
     */
    fun setDescendantStates(parentLike:StorageSDKFileSource, state: Int) {
        val descendants = folderStates.filterKeys { it.startsWith(parentLike.path + File.separator) }

        if (descendants.isNotEmpty()) {
            descendants.forEach { (key) ->
                folderStates[key]?.let { (first,second) ->
                    folderStates[key] = first to state
                }
            }
        }
    }
}
