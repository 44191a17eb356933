/*
 * Opens NotificationActivity from the restore screen; being a (View) -> Unit, it fits any click
 * lambda slot and ignores the view.
 */
package app.restore

import android.content.Intent
import android.view.View
import com.selnobex.tote.ui.notification.NotificationActivity
import com.selnobex.tote.ui.restore.RestoreActivity

/**
 * Click handler for notification icon which opens NotificationActivity.
 */
class NotificationClickHandler(private val activity: RestoreActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        val intent = Intent(activity, NotificationActivity::class.java)
        activity.startActivity(intent)
    }
}
