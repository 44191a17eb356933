/*
 * Sends a back-button tap to the restore activity's own back handling, so both act the same.
 */
package app.restore

import android.view.View
import com.selnobex.tote.ui.restore.RestoreActivity

/**
 * Click handler for back button.
 */
class BackClickListener(private val activity: RestoreActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
