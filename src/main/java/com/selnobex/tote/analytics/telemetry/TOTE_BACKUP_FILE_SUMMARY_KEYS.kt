/*
 * Key names for backup file summaries: backup ID, file count and file type.
 */
package com.selnobex.tote.analytics.telemetry

object TOTE_BACKUP_FILE_SUMMARY_KEYS {
    const val BACKUP_ID = "backup_id"
    const val FILE_COUNT = "file_count"
    const val FILE_TYPE = "file_type"
}
