/*
 * The SD card dialog's negative button leaves the SD card category unchecked and records a
 * tracking event.
 */
package app.backup.handlers

import android.content.DialogInterface
import com.selnobex.tote.ui.backup.BackupActivity

class SdCardBackupNegativeListener(val activity: BackupActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.binding.sdCard.setChecked(false)
        activity.trackButtonClick("image_carousal_activity_delete_item_dialog_cancel_button_clicked")
    }
}
