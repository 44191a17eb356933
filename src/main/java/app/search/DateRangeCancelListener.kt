/*
 * Unchecks the date-range switch when the picker dialog is cancelled, the same effect as a click
 * on the clear control.
 */
package app.search

import android.content.DialogInterface
import com.selnobex.tote.ui.search.SearchActivity

internal class DateRangeCancelListener(val activity: SearchActivity) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.binding.showDateRangeSwitch.isChecked = false
    }
}
