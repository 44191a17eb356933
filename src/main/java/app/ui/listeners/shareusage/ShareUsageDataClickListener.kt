package app.ui.listeners.shareusage

import android.view.View
import com.selnobex.tote.ui.shareUsageData.ShareUsageDataActivity

/**
 * Click callback that acts like the back button by sending the press through the activity's back
 * dispatcher.
 */
class ShareUsageDataClickListener(private val activity: ShareUsageDataActivity): View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
