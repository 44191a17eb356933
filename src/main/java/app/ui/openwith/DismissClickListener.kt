/*
 * Click callback that hides the connection view's bound root with GONE; it does nothing while the
 * binding is null.
 */
package app.ui.openwith

import android.view.View
import com.selnobex.tote.ui.customView.ToteConnectionView

class DismissClickListener(private  val view: ToteConnectionView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.binding?.root?.let { root ->
            root.visibility = View.GONE
        }
    }
}
