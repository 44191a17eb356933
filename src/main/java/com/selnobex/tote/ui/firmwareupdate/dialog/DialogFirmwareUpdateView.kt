/*
 * Marker view interface that adds no members beyond MvvmView.
 */
package com.selnobex.tote.ui.firmwareupdate.dialog

import com.selnobex.tote.ui.base.MvvmView

interface DialogFirmwareUpdateView : MvvmView {

}
