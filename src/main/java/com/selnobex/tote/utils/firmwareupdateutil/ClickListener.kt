/*
 * Routes a button press on the cancel dialog to the dialog's contract, picking the callback by the
 * kind fixed at construction, then dismisses the dialog.
 */
package com.selnobex.tote.utils.firmwareupdateutil

import android.content.DialogInterface

class ClickListener(
    private val kind: Int,
    private val dialog: OperationCancelDialog
) : DialogInterface.OnClickListener {
    /**
     * OperationCancelDialog passes NEG for its negative button and POS for its positive one; any
     * other kind makes onClick throw.
     */
    companion object{
        const val NEG = 1
        const val POS = 0
    }
    override fun onClick(di: DialogInterface, i: Int) {
        // Contract is read at click time, so a contract set after the dialog was built is still
        // reached; if it is null, only the dismiss happens.
        val contract = dialog.contract
        when(kind){
            NEG -> {
                contract?.onConfirm()
                di.dismiss()
            }
            POS -> {
                contract?.onCancel()
                di.dismiss()
            }
            else -> { throw IllegalStateException() }
        }

    }
}
