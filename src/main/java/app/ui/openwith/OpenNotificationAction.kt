/*
 * A click action that starts NotificationActivity from the given context, whatever view was
 * clicked.
 */
package app.ui.openwith

import android.content.Context
import android.content.Intent
import android.view.View
import com.selnobex.tote.ui.notification.NotificationActivity

class OpenNotificationAction(private val context: Context) : (View) -> Unit {
    override fun invoke(p1: View) {
        context.run {
            startActivity(Intent(this, NotificationActivity::class.java))
        }
    }
}
