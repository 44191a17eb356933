/*
 * Callbacks the file info screen implements for updating rows and progress.
 */
package com.selnobex.tote.ui.fileinfo

import com.selnobex.tote.ui.base.MvvmView

interface FileInfoView : MvvmView {
    fun setInfoText(infoType: String, info: String)
    fun showThumbnailProgress(show: Boolean)
    fun onEvent(event: Any)
}
