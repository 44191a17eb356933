/*
 * Reports a file count and file type for one backup as an activity_id 4 event, with all four keys
 * always present.
 */
package com.selnobex.tote.analytics.telemetry.events

data class ToteBackupFileSummaryEvent(
    val backup_id: String,
    val file_count: Int,
    val file_type: String
) : MyTelemetryEvent() {
    override fun buildEventSpecificPayload(): Map<String, Any> {
        return mapOf(
            "activity_id" to 4L,
            "backup_id" to backup_id,
            "file_count" to file_count,
            "file_type" to file_type
        )
    }
}
