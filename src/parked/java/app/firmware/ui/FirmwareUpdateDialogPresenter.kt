package app.firmware.ui

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdateView

/**
 * Adds nothing to BaseViewModel; it only fixes the view type.
 */
public class FirmwareUpdateDialogPresenter
	: BaseViewModel<DialogFirmwareUpdateView>() {

}
