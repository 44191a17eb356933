/*
 * Displays a checkbox whose icon follows an integer state field rather than the checked flag, with
 * a change listener attached at construction.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

import app.ui.openwith.CheckedChangeListener

import com.selnobex.pearl.R

class TriStateCheckBox(context: Context, attributeSet: AttributeSet) :
    AppCompatCheckBox(context, attributeSet) {

    /**
     * Assigning state does not redraw by itself; updateButtonDrawable has to be called afterwards.
     */
    var state: Int = 0

    init {
        updateButtonDrawable()
        setOnCheckedChangeListener(CheckedChangeListener(this))
    }

    // -1 shows the mixed icon, 1 the checked icon, anything else the unchecked icon
    fun updateButtonDrawable() {
        setButtonDrawable(
            when (state) {
                -1 -> R.drawable.ic_misc_checked
                1 -> R.drawable.ic_check_checked
                else -> R.drawable.ic_uncheck_checked
            }
        )
    }

    companion object
}
