/*
 * Maps a backup stop code to its localized message and keeps the code for callers.
 */
package app.backup.files

import android.content.res.Resources
import com.selnobex.pearl.R

/**
 * A backup stopped from outside: code 0 when the SD card being backed up went away, 1 when the
 * drive was connected or disconnected during the backup. The message is the localized text for
 * the code.
 */
class BackupErrorException(errorType: Int, resources: Resources) : Exception(
    when (errorType) {
        0 -> resources.getString(R.string.message_backup_failed_tote_failed_to_detect_sdCard)
        1 -> resources.getString(R.string.message_backup_failed_text)
        else -> resources.getString(R.string.message_backup_failed)
    }
) {
    // Holds the raw value passed in, so callers can branch on it. Any code other than 0 or 1 still
    // gets the generic failure text.
    val code: Int = errorType
}
