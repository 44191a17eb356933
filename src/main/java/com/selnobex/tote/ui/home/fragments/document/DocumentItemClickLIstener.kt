/*
 * Receives taps and long presses on file entries, with long presses also passing the pressed view.
 */
package com.selnobex.tote.ui.home.fragments.document

import android.view.View
import com.selnobex.tote.utils.file.FileUtils

interface DocumentItemClickLIstener {
    fun onItemClick(fileEntry: FileUtils.FileEntry)
    fun onItemLongClick(fileEntry: FileUtils.FileEntry, view: View)
}
