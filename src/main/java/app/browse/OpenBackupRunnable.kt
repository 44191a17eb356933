/*
 * Opens the backup screen for a result.
 */
package app.browse

import android.content.Intent
import com.selnobex.tote.ui.backup.BackupActivity
import com.selnobex.tote.ui.home.HomeActivity

class OpenBackupRunnable(private val homeActivity: HomeActivity) : Runnable {
    override fun run() {
        // The result returns to the home activity under request code 1002.
        homeActivity.startActivityForResult(Intent(homeActivity, BackupActivity::class.java),
                1002);
    }

}
