/*
 * Dismisses the given dialog when the status stream fails, ignoring the error.
 */
package app.firmware.ui

import io.reactivex.functions.Consumer

public class UpdateErrorConsumer(val dialog: FirmwareUpdateDialog):Consumer<Any>{
	override fun accept(error: Any?) {
		dialog.dismiss()
	} 
}
