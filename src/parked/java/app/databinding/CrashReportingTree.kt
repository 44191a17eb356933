package app.databinding

import android.util.Log
import b.h.b.e.d
import q0.a.a

class CrashReportingTree : a.b_2() {
    override fun i(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only errors and warnings are passed on; all other priorities are dropped.
        if (priority == Log.ERROR || priority == Log.WARN) {
            t?.let { d.a().c(t) }
            // A blank message is skipped, but a non-null throwable is still passed on.
            if (!message.isBlank()) {
                d.a().b(message)
            }
        }
    }
}
