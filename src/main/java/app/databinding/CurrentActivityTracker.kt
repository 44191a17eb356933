package app.databinding

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the class name of the currently resumed activity.
 */
class CurrentActivityTracker : Application.ActivityLifecycleCallbacks {

    var currentActivityName: String? = null

    /**
     * Not needed
     */
    override fun onActivityPaused(activity: Activity) {

    }

    /**
     * Not needed
     */
    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when the destroyed activity is the one last resumed, so destroying an older
        // activity underneath keeps the current name.
        if (currentActivityName == activity.componentName?.className) {
            currentActivityName = null
        }
    }

    /**
     * Not needed
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Not needed
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Not needed
     */
    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Each resume overwrites the name unconditionally.
        currentActivityName = activity.componentName?.className
    }
}
