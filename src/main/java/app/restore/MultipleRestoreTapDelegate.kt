package app.restore

import android.view.View
import app.cache.DebouncedClickListener
import com.selnobex.pearl.R
import com.selnobex.tote.ui.restore.RestoreActivity

/**
 * Forwards a single click to the progress view's button and shows a message on repeated taps.
 */
class MultipleRestoreTapDelegate(
        private val activity: RestoreActivity,
        timeout: Long
) : DebouncedClickListener(timeout) {

    /**
     * A repeat tap within the timeout shows a message here instead of reaching the cancel button.
     */
    override fun onRepeatClick() {
        activity.showError(activity.getString(R.string.multiple_restore_tap))
    }

    override fun onSingleClick(view: View) {
        // If the progress view has no binding, the tap does nothing.
        val btn = activity.binding.restoreProgressView.binding?.cancelButton
        btn?.callOnClick()
    }
}
