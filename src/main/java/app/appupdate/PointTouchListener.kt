/*
 * Writes the screen position of each press into a Ref shared with PointClickListener, reusing one
 * location buffer for every press.
 */
package app.appupdate

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Records where on the screen the view was last pressed. location is a two-element buffer for the
 * view's on-screen position. The touch is not consumed, so the click still happens.
 */
class PointTouchListener(
    private val location: IntArray,
    private val lastPressPoint: Ref.ObjectRef<TouchPoint?>
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only the press itself is recorded, so moves and releases leave the point unchanged.
        if (event.action == MotionEvent.ACTION_DOWN) {
            view.getLocationOnScreen(location)
            // event.x and event.y are relative to the view, so the view's screen offset is added.
            // A view at (100, 200) pressed at (15.7, 30.2) gives (115, 230), because toInt drops
            // the fractions.
            lastPressPoint.element = TouchPoint(location[0] + event.x.toInt(), location[1] + event.y.toInt())
        }
        return false
    }
}
