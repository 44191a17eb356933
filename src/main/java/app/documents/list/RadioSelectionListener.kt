/*
 * Stores the index of the clicked dialog choice into a shared int reference for the caller to read
 * later.
 */
package app.documents.list

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class RadioSelectionListener(private val selected: Ref.IntRef) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        selected.element = which
    }
}
