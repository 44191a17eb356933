/*
 * A click action that logs a debug line, then hides the FileOperationView root and its left
 * container; neither changes while binding is null.
 */
package app.ui.openwith

import android.view.View
import app.ext.setVisible
import com.selnobex.tote.ui.customView.FileOperationView
import timber.log.Timber

class HideFileOperationAction(private val view: FileOperationView) : (View) -> Unit {
    override fun invoke(p1: View) {
        view.run {
            Timber.d("======Called to hide")
            binding?.root?.visibility = View.GONE
            binding?.leftContainer?.setVisible(false)
        }
    }
}
