/*
 * Confirm-dialog listener whose only action is to dismiss the dialog when the user confirms.
 */
package com.selnobex.tote.ui.home.fragments.folders

import android.content.DialogInterface

import com.selnobex.tote.utils.UiUtils

class DialogDismissListener : UiUtils.ConfirmDialogListener {
    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
