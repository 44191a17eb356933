package app.ui.openwith

import android.view.View
import app.ext.setVisible
import com.selnobex.tote.ui.customView.FileOperationView

/**
 * Click handler that hides the whole operation view and its left container.
 */
class HideFileOperationAction(private val view: FileOperationView) : (View) -> Unit {
    override fun invoke(p1: View) {
        view.run {
            q0.a.a.d.a("======Called to hide")
            binding?.root?.visibility = View.GONE
            binding?.leftContainer?.setVisible(false)
        }
    }
}
