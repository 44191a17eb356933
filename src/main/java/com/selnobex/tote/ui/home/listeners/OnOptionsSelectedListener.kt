package com.selnobex.tote.ui.home.listeners

import android.view.View

/**
 * Receives the events of an option box.
 */

interface OnOptionsSelectedListener {
    /**
     * Called when an option view is clicked.
     * @param view the view clicked
     * @param id the option selected
     */
    fun onOptionViewClicked(view: View, id: Int)

    /**
     * Called when an option menu has just been opened.
     * @param position the position of the option box
     * @param view the view that makes the option box appear
     */
    fun onOptionMenuOpened(position: Int, view: View)

    /**
     * Called when an option is changed.
     * @param position the position of the option box
     * @param id the option selected
     */
    fun onOptionChanged(position: Int, id: Int)

    /**
     * Called when an option is removed.
     * @param position the position of the option box
     * @param id the option deselected
     */
    fun onOptionRemoved(position: Int, id: Int)
}
