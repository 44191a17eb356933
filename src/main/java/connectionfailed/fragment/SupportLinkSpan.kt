/*
 * Clickable span for the support link in the connection-failed text. A tap opens a fixed support
 * web page through openAsWebUrl, and drawing keeps the default link styling but sets the color to
 * blue. Both methods need the fragment to be attached to an activity.
 */
package connectionfailed.fragment

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.ext.openAsWebUrl
import com.selnobex.pearl.R

class SupportLinkSpan(private val fragment: ConnectionFailedFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val ctx = fragment.activity!!
        "https://www.vendor.example/support/mobile-touch-compatibility".openAsWebUrl(ctx)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(fragment.activity!!, R.color.blue)
    }

}
