package com.selnobex.tote.ui.home.listeners

/**
 * Notified when a folder is left empty.
 */
interface EmptyFolderStateListener {
    /**
     * Handle the case when a folder is empty.
     */
    fun onFolderEmpty()
}
