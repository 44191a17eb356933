/*
 * Shows the copy/move navigation onboarding hint unless the preference written by the hint's close
 * button has turned it off. It builds a showcase view that ignores outside touches and focuses a
 * rectangle derived from the toolbar and the caller's offset. Layout setup goes to
 * CopyMoveHintInflater and dismissal to OperationDismissListener. The built view is kept in
 * hintView so the inflater's close button can hide it.
 */
package app.browse

import android.app.Activity
import android.graphics.Rect
import androidx.appcompat.widget.Toolbar
import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.OperationType
import me.toptas.fancyshowcase.FancyShowCaseView
import app.cache.PrefsUtils

class CopyMoveHintPresenter(internal val activity: Activity,
                            internal val prefsUtils: PrefsUtils) {

    internal var operationType: OperationType? = null
    internal var hintView: FancyShowCaseView? = null

    internal var shown: Boolean = false

    fun showHint(offset: Int, operationType: OperationType) {
        shown = false
        // The preference defaults to true, so the hint appears until the user opts out.
        if (!prefsUtils.prefs.getBoolean("PREFS_KEY_SHOW_COPY_MOVE_NAVIGATION_HINT", true)) {
            return
        }
        this.operationType = operationType
        val activity = this.activity
        val properties = FancyShowCaseView.Builder(activity)
        properties.closeOnTouch(false)
        properties.fitSystemWindows(true)
        properties.disableFocusAnimation()
        val left = activity.findViewById<Toolbar>(R.id.toolbar)!!.left
        val visibleFrame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        val top = visibleFrame.top
        // The rectangle starts at the toolbar's left edge and the visible frame's top. It is twice
        // the toolbar's width wide; its height is twice the offset plus twice the toolbar height,
        // so offset 10 and a 56-pixel toolbar give 132.
        val width = activity.findViewById<Toolbar>(R.id.toolbar)!!.measuredWidth * 2
        val height = offset * 2 + activity.findViewById<Toolbar>(R.id.toolbar)!!.measuredHeight * 2
        properties.focusRectAtPosition(left, top, width, height)
        properties.roundRectRadius(0)
        properties.dismissListener(OperationDismissListener(this, operationType))
        val inflater = CopyMoveHintInflater(this, offset, operationType)
        properties.customView(R.layout.onboarding_io_operations, inflater)
        val view = properties.build()
        hintView = view
        view.show()
    }

}
