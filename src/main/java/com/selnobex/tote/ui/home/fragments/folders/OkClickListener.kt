/*
 * Hides the root of the operation view's binding on each click; when the binding or its root is
 * null, the click does nothing.
 */
package com.selnobex.tote.ui.home.fragments.folders

import android.view.View
import com.selnobex.tote.ui.customView.FileOperationView

/**
 * The OK of a finished operation's summary: the operation view is hidden.
 */
class OkClickListener(private val operationView: FileOperationView) : View.OnClickListener {
    override fun onClick(v: View) {
        operationView.binding?.root?.visibility = View.GONE
    }
}
