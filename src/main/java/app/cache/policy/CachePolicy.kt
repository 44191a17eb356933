/*
 * A java.util.Observable holding a run state, which starts as StateMarker.IDLE, a counter and an
 * optional subscription. State and count can be set only inside the class.
 */
package app.cache.policy

import app.cache.PrefsUtils
import app.sync.folders.DatabaseStatus
import io.reactivex.disposables.Disposable
import java.util.Observable

class CachePolicy(prefsUtils: PrefsUtils, databaseStatus: DatabaseStatus) : Observable() {
    companion object

    var state = StateMarker.IDLE
        private set
    var count = 0
        private set
    private var subscription: Disposable? = null

    /**
     * Clearing observers also resets state to IDLE and count to 0, and disposes and drops any
     * subscription.
     */
    override fun deleteObservers() {
        super.deleteObservers()
        state = StateMarker.IDLE
        count = 0
        subscription?.dispose()
        subscription = null
    }

    class StateMarker {
        companion object {
            const val IDLE = -1
            const val QUEUED = 0
            const val HAS_STARTED = 1
        }
    }
}
