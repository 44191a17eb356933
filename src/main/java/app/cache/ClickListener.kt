/*
 * On click, passes the ref's current ClickInfo to the callback, if there is one; while the ref
 * holds null, clicks do nothing.
 */
package app.cache

import android.view.View
import kotlin.jvm.internal.Ref

class ClickListener(
    private val ref: Ref.ObjectRef<ClickInfo>,
    private val listener: (ClickInfo) -> Unit
): View.OnClickListener {

    override fun onClick(v: View?) {
        ref.element?.let {
            listener.invoke(it)
        }
    }
}
