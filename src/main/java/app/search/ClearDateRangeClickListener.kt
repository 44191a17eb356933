/*
 * Unchecks the activity's date-range switch when the view is clicked.
 */
package app.search

import android.view.View
import com.selnobex.tote.ui.search.SearchActivity

internal class ClearDateRangeClickListener(internal val activity: SearchActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.binding.showDateRangeSwitch.isChecked = false
    }
}
