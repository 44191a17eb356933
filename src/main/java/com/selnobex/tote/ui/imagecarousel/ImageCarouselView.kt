package com.selnobex.tote.ui.imagecarousel

import app.gallery.model.FileItem
import com.selnobex.tote.ui.base.MvvmView

/**
 * View contract for the image carousel.
 */
interface ImageCarouselView : MvvmView {

    /**
     * Show an image.
     */
    fun showImage(image: FileItem)

    /**
     * Hide progress.
     */
    fun hideProgress()

    /**
     * Show information about an image.
     */
    fun showImageInfo(image: FileItem)

    /**
     * Called when an image has been loaded.
     */
    fun showImageLoaded(image: FileItem)


    /**
     * Show an error message.
     */
    fun showError(message: String?)

    /**
     * Show a specific position of the image carousel.
     */
    fun showPosition(position: Int)

    /**
     * Get the currently displayed image.
     */
    fun getCurrentImage(): FileItem?

    /**
     * Show image details.
     */
    fun showImageDetails(image: FileItem)

    /**
     * Share the current image.
     */
    fun shareImage(image: FileItem)
}
