/*
 * Invoked with a View, it disposes the activity's file operation, detaches its listener, drops the
 * reference and hides the included progress layout. The null-checked calls make a repeat call only
 * hide the layout again.
 */
package app.documentpicker

import android.view.View
import app.ext.setVisible
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity

class LayoutProgressHider(private val activity: DocumentPickActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.fileOperation?.dispose()
        activity.fileOperation?.setListener(null)
        activity.fileOperation = null
        activity.binding.includedBinding.root.setVisible(false)
    }
}
