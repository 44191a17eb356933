/*
 * Lets a gallery item ask whether it is currently enabled.
 */
package com.selnobex.tote.ui.home.fragments.gallery

interface GalleryItemEnabalityListener {
    fun isEnabled():Boolean
}
