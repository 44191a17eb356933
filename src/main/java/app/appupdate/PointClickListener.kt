/*
 * Reads the shared Ref when the click fires, so it gets the point that PointTouchListener stored
 * for the same press.
 */
package app.appupdate

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Passes the last recorded press point (null before the first touch) to the click handler.
 */
class PointClickListener(
    private val lastPressPoint: Ref.ObjectRef<TouchPoint?>,
    private val onClick: (TouchPoint?) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        onClick(lastPressPoint.element)
    }
}
