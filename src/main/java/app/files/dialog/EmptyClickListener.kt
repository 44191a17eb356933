/*
 * A single shared click listener that does nothing, for buttons that need no action.
 */
package app.files.dialog

import android.content.DialogInterface

object EmptyClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
