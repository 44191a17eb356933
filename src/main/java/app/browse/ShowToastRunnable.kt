/*
 * Runnable that resolves a string resource through the activity and shows it as a toast for the
 * given duration.
 */
package app.browse

import android.widget.Toast
import com.selnobex.tote.ui.home.HomeActivity

class ShowToastRunnable(private val activity: HomeActivity, private val messageRes: Int,
                        private val duration: Int) : Runnable {

    override fun run() {
        Toast.makeText(activity, activity.getString(messageRes), duration).show()
    }

}
