/*
 * Sets the button's checked state from the permission result, which must be a Boolean; a null
 * button is skipped.
 */
package app.backup.handlers

import android.widget.CompoundButton
import io.reactivex.functions.Consumer

class PermissionResultConsumer(private val button: CompoundButton?) : Consumer<Any> {

    override fun accept(granted: Any?) {

        val isGranted = granted as Boolean
        button?.isChecked = isGranted

    }

}
