/*
 * Callbacks a gallery list raises when items are selected, the selection is cleared, or a file or
 * item is clicked.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import app.gallery.model.FileItem
import com.selnobex.tote.utils.file.FileUtils

interface GalleryItemClickListener {

    fun onItemsSelected(items: List<FileItem>, item: FileItem)

    fun onSelectionCleared()

    fun onFileClick(fileEntry: FileUtils.FileEntry)

    fun onItemClick(item: FileItem)
}
