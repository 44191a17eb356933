/*
 * Turns Application.ActivityLifecycleCallbacks into a single function: each newly created activity
 * is handed to the callback, and the other lifecycle events do nothing. A plain lambda registered
 * this way runs once per activity creation.
 */
package app.locale

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleForwarder(private val callback: (Activity) -> Unit) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        callback(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
