/*
 * Key names for backup summary telemetry: identifiers, status, start and end times, totals and
 * failure reason.
 */
package com.selnobex.tote.analytics.telemetry

object TOTE_BACKUP_SUMMARY_KEYS {
    const val CLIENT_ID = "client_id"
    const val DEVICE_ID = "device_id"
    const val BACKUP_ID = "backup_id"
    const val BACKUP_STATUS = "backup_status"
    /**
     * These constant names end in TS, but their key strings end in _ms.
     */
    const val BACKUP_START_TS = "backup_start_ms"
    const val BACKUP_END_TS = "backup_end_ms"
    const val NUM_FILES_TOTAL = "num_files_total"
    const val TOTAL_BYTES_TRANSFERRED  = "total_bytes_transferred"
    const val FAILURE_REASON = "failure_reason"
}
