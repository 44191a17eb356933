/*
 * Reacts to the SD card category being toggled. Unchecking it while photos and videos, music or
 * documents stay checked opens a dialog. Its yes handler checks SD card again and its no handler
 * keeps it unchecked. In every case the change is then passed to the activity's onCategoryChecked.
 */
package app.backup.handlers

import com.selnobex.pearl.R
import com.selnobex.tote.ui.backup.BackupActivity
import com.selnobex.tote.ui.backup.BackupCategoryView
import com.selnobex.tote.utils.UiUtils

class SdCardCategoryListener(val activity:BackupActivity) : BackupCategoryView.Callbacks {
    override fun onActionClicked() {}

    override fun onSelectionChanged(isChecked: Boolean, className: Int) {

        // For example, unchecking with only music checked shows the dialog. Checking, or
        // unchecking with none of the three checked, skips it.
        if(!isChecked
                && (activity.binding.photosAndVideos.isChecked
                || activity.binding.music.isChecked
                || activity.binding.documents.isChecked)){
            UiUtils.showConfirmDialogWithCheckBox(
                    activity,
                    activity.getString(R.string.message_sd_card_backup),
                    activity.getString(R.string.message_backup_sd_card),
                    activity.getString(R.string.label_yes),
                    R.color.turtle_green,
                    activity.getString(R.string.label_no),
                    SdCardBackupDismissListener(activity),
                    SdCardBackupNegativeListener(activity)
                    )
        }

        // This runs whether or not the dialog was shown, with the state from before the user
        // answers.
        activity.onCategoryChecked(isChecked,className);
    }

}
