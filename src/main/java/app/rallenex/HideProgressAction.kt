/*
 * Action that hides the activity's progress indicator each time it runs.
 */
package app.rallenex

import com.selnobex.tote.ui.rallenex.RalleNexActivity
import io.reactivex.functions.Action

class HideProgressAction(val parent: RalleNexActivity) :
    Action {

    override fun run() {
        parent.setProgressVisible(false)
    }
}
