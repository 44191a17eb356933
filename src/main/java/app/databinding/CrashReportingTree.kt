/*
 * Forwards only warning and error logs to Crashlytics: a throwable is recorded as an exception, a
 * non-blank message is logged, and the tag is ignored.
 */
package app.databinding

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashReportingTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.ERROR || priority == Log.WARN) {
            t?.let { FirebaseCrashlytics.getInstance().recordException(t) }
            if (!message.isBlank()) {
                FirebaseCrashlytics.getInstance().log(message)
            }
        }
    }
}
