/*
 * Dismisses the given dialog each time the status stream emits, ignoring the value.
 */
package app.firmware.ui

import io.reactivex.functions.Consumer

public class UpdateCompleteConsumer(val dialog: FirmwareUpdateDialog):Consumer<Any>{
	override fun accept(status: Any?) {
		dialog.dismiss()
	}
}
