package com.selnobex.tote.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.splash.SplashActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity
import io.reactivex.functions.Consumer

/**
 * Activity that handles USB attached or detached events.
 */
class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    /**
     * A USB event arriving while this activity already exists comes here rather than through
     * onCreate, so it is routed the same way.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Without the storage permission the splash screen is shown.
     *
     * On USB detach this activity finishes once the drive manager reports the detach.
     *
     * On USB attach the screen to open is chosen from the last recorded activity.
     */
    fun handleIntent(intent: Intent?) {

        if (ContextCompat.checkSelfPermission(this@LaunchActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // handle the case when permissions are not granted
            startActivity(Intent(this@LaunchActivity, SplashActivity::class.java))
            // Finishing right away means no USB action in this intent is handled until the
            // permission is granted; the splash screen takes over.
            finish()
            return
        }

        // We always want to finish this activity when drive is disconnected
        if (intent?.action == UsbManager.ACTION_USB_DEVICE_DETACHED) {
            (application as BaseApplication).externalDriveManager.observeDriveDetached()
                .subscribe(Consumer {
                    // The detach intent alone does not close the screen; it waits for the first
                    // detach event from the drive manager, and any error from that stream is
                    // dropped.
                    finish()
                }, IgnoreErrorConsumer)
        }

        // If the drive is reattached, we want to check a few things
        if (intent?.action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
            // A null class name means no activity has been recorded yet, so the app starts from
            // the splash screen as on a fresh launch.
            val className = (application as BaseApplication).activityTracker.currentActivityName
            if (className == null) {
                val intent = Intent(this, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            } else if (className == HomeActivity::class.java.name) {
                // If the current activity is a home activity then we should show a progress loading
                val intent = Intent(this, HomeActivity::class.java)
                // These extras tell the home screen to show the connection progress state; the
                // load source value 0 is passed as it stands.
                intent.putExtra("key_show_tote_connection_in_progress", true)
                intent.putExtra("key_for_load_source", 0)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            } else {
                // For any other activity, we should start the Welcome Activity
                val intent = Intent(this, WelcomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            }
            // Runs after every attach branch, so this activity never stays on the back stack once
            // it has routed to the next screen.
            finish()
        }
    }

    /**
     * Handles stream errors without crashing the detach subscription, since an error with no
     * handler would be rethrown.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            //ignored
        }
    }
}
