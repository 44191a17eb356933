/*
 * Screen shown when write access to external storage is missing. It chooses a message, button
 * label and PermissionClickListener mode depending on whether the system would still show a
 * permission rationale. Back must be pressed twice within three seconds to close every activity in
 * the task affinity.
 */
package com.selnobex.tote.ui.permissionDenial

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.ext.isPermissionGranted
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener

class PermissionDenialActivity : AppCompatActivity(){
    /**
     * Lazy lookups with !! work only after setContentView in onCreate; touching them earlier
     * throws.
     */
    private val actionButton by lazy { findViewById<Button>(R.id.button_next)!! }
    private val messageView by lazy { findViewById<TextView>(R.id.tv_message)!! }

    private var doubleBackToExitPressedOnce = false
    fun showPermissionPrompt(message:String, actionLabel:String, listener: View.OnClickListener){
        messageView.text=message
        actionButton.text =actionLabel
        actionButton.setOnTelemetryClickListener("permission_denial_activity_clicked",listener)
    }

    override fun onBackPressed() {
        // A second press inside the window calls finishAffinity, closing this and the activities
        // below it that share its affinity.
        if (doubleBackToExitPressedOnce) {
            finishAffinity()
            return
        }
        doubleBackToExitPressedOnce = true
        Toast.makeText(this,"Press Again to exit", Toast.LENGTH_SHORT).show()
        // Resets the flag after 3000 ms on this thread's looper. For example, presses at 0 s and 2
        // s exit, but presses at 0 s and 4 s each show the toast.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 3000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_denial)

        // shouldShowRequestPermissionRationale is false both when the permission was never
        // requested and when the user chose not to be asked again. When the permission is also not
        // granted, this branch sends the user to app settings (mode 0).
        if(!isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            //Show update settings
            showPermissionPrompt(getString(R.string.message_toolkit_require_permission_move_to_settings), getString(R.string.action_app_settings), PermissionClickListener(0, this))
        }
        else{
            //Show next button
            showPermissionPrompt(getString(R.string.message_toolkit_require_permission), getString(R.string.action_next), PermissionClickListener(1, this))
        }
    }
}
