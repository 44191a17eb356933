/*
 * Click handler whose mode picks the destination: 0 opens the system app-details settings page for
 * this app, and 1 restarts at SplashActivity. Both paths finish the calling activity. Any other
 * mode throws when clicked, so callers pass only 0 or 1.
 */
package com.selnobex.tote.ui.permissionDenial

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.selnobex.tote.ui.splash.SplashActivity

class PermissionClickListener(val mode:Int, val activity: PermissionDenialActivity):View.OnClickListener {
    override fun onClick(v: View) {
        return when(mode){
            0 -> {
                //navigate to settings
                val panelIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package:" URI selects which app's details page the settings screen opens.
                panelIntent.data = Uri.parse("package:" + activity.packageName)
                activity.startActivity(panelIntent)
                activity.finish()
            }
            1 -> {
                //navigate to splash
                val panelIntent = Intent(activity, SplashActivity::class.java)
                activity.startActivity(panelIntent)
                activity.finish()
            }
            else -> throw NullPointerException()
        }
    }
}
