/*
 * Maps history icon name strings to drawable resource ids in one lookup table that is filled when
 * the object first loads. Every name constant declared here gets an entry, and several names share
 * one drawable.
 */
package app.battery

import com.selnobex.pearl.R

import java.util.HashMap

object HistoryIconMap {
    const val iconCopyGrey: String = "ic_history_copy_grey"
    const val iconBackup: String = "ic_history_backup"
    const val iconBackupLoader: String = "ic_history_backup_loader"
    const val iconCancel: String = "ic_history_cancel"
    const val iconDeleteGrey: String = "ic_history_delete_grey"
    const val iconError: String = "ic_history_error"
    const val iconMoveGrey: String = "ic_history_move_grey"
    const val iconDuplicate: String = "ic_duplicate"
    const val iconCritical: String = "ic_history_critical"
    const val iconLow: String = "ic_history_low"
    const val iconNotSoCritical: String = "ic_history_not_so_critical"
    const val iconRestore: String = "ic_restore"

    const val storageExtensionDownload: String = "storage_extension_download"

    /**
     * A name never put below yields null from get.
     */
    val iconResIds: HashMap<String, Int> = hashMapOf()

    init {
        // Maps each history icon name to its drawable resource
        iconResIds.apply {
            put(iconCopyGrey, R.drawable.ic_history_copy_grey)
            put(iconBackup, R.drawable.ic_history_backup)
            put(iconBackupLoader, R.drawable.ic_history_backup_loader)
            // iconRestore reuses the backup drawable rather than one named after its own value.
            put(iconRestore, R.drawable.ic_history_backup)
            put(iconCancel, R.drawable.ic_history_cancel)
            put(iconDeleteGrey, R.drawable.ic_history_delete_grey)
            put(iconError, R.drawable.ic_history_error)
            put(iconMoveGrey, R.drawable.ic_history_move_grey)
            put(iconNotSoCritical, R.drawable.ic_history_not_so_critical)
            put(iconDuplicate, R.drawable.ic_duplicate)
            // The critical and low entries point at battery drawables, not history ones.
            put(iconCritical, R.drawable.ic_battery_5_or_less)
            put(iconLow, R.drawable.ic_battery_20_to_6)
            // The download key shares the grey copy drawable.
            put(storageExtensionDownload, R.drawable.ic_history_copy_grey)
        }
    }
}
