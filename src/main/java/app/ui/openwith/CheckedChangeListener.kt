/*
 * Cycles the tri-state box on each check change: 0 and -1 become 1, and 1 becomes 0. Any other
 * value stays as it is, and the drawable is redrawn in every case.
 */
package app.ui.openwith

import android.widget.CompoundButton
import com.selnobex.tote.ui.customView.TriStateCheckBox

class CheckedChangeListener(private val checkBox: TriStateCheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when(checkBox.state) {
            0 -> checkBox.state = 1
            1 -> checkBox.state = 0
            -1 -> checkBox.state = 1
        }

        checkBox.updateButtonDrawable()
    }
}
