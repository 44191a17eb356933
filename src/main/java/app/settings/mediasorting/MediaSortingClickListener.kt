/*
 * Sends any click on its view to the activity's view model onSortingClicked; the clicked view
 * itself is ignored.
 */
package app.settings.mediasorting

import android.view.View
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingActivity

class MediaSortingClickListener constructor(
        private val activity: MediaSortingActivity)
    : View.OnClickListener {

    override fun onClick(view: View) {
        activity.viewModel.onSortingClicked()
    }
}
