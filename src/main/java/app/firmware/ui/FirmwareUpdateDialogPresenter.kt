/*
 * Adds nothing to BaseViewModel beyond binding it to the dialog's view type.
 */
package app.firmware.ui

import javax.inject.Inject
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdateView

public class FirmwareUpdateDialogPresenter @Inject constructor()
	: BaseViewModel<DialogFirmwareUpdateView>() {

}
