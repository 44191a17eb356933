package com.selnobex.tote.ui.imagecarousel

/**
 * Listens to events of an image view.
 */
interface ImageViewListener {
    /**
     * Called when the image has been clicked.
     */
    fun onImageClicked()
}
