/*
 * Clickable text span for a permission switch: a tap reports the view's url to its listener, and
 * the span is drawn in turtle_green.
 */
package app.ui.openwith

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.selnobex.pearl.R
import com.selnobex.tote.ui.customView.PermissionSwitchView

class PermissionLinkSpan(private val view: PermissionSwitchView) : ClickableSpan() {
    override fun onClick(widget: View) {
        view.listener?.onLinkClicked(view.url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // super runs first so the default link styling, such as the underline, stays and only the
        // color is replaced.
        ds.color = ContextCompat.getColor(view.context, R.color.turtle_green)
    }
}
