/*
 * On ACTION_DOWN, stores the touch point in screen coordinates in the shared ref and reuses
 * location as the buffer for the view's position. Other actions are ignored, and the event is
 * never consumed.
 */
package app.cache

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class TouchLocationListener(
    private val location: IntArray,
    private val ref: Ref.ObjectRef<ClickInfo>
): View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.getLocationOnScreen(location)
                ref.element = ClickInfo(
                    event.x.toInt() + location[0],
                    event.y.toInt() + location[1],
                    "ACTION_DOWN"
                )
            }
        }

        return false
    }
}
