/*
 * Handles the share-usage switch: every toggle is tracked first. Turning it on asks for location
 * permission through the view model and stores the result, while turning it off stores false at
 * once.
 */
package app.ui.listeners.shareusage

import android.widget.CompoundButton
import android.widget.Toast
import app.onboarding.LocationPermissionPresenter
import com.selnobex.tote.ui.shareUsageData.ShareUsageDataActivity
import timber.log.Timber

class ShareUsageDataCheckListener(private val activity: ShareUsageDataActivity): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        activity.trackButtonClick("share_usage_activity_checkbox_clicked")
        // The activity's view model must implement LocationPermissionPresenter, or this cast
        // throws.
        if (isChecked) {
            (activity.viewModel as LocationPermissionPresenter).requestLocationPermission()
                .subscribe(
                    { granted ->
                        if (!granted) {
                            // A denied request turns the switch back off, so what is shown matches
                            // the false that is stored.
                            activity.binding.switchView.isChecked = false
                        }
                        activity.prefUtils.setShareUsageDataPermission(granted)
                    }
                ) { error ->
                    Timber.e(error)
                    // On error nothing is stored and the switch stays on; the message is logged
                    // and shown as a toast.
                    Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show()
                }
        } else {
            activity.prefUtils.setShareUsageDataPermission(false)
        }
    }
}
