/*
 * Describes the outcome of one backup as an activity_id 3 event. Every field except the failure
 * reason is always sent. The start and end values and the byte total are passed through as given,
 * with no checks or conversion.
 */
package com.selnobex.tote.analytics.telemetry.events

data class ToteBackupSummaryEvent(
    val client_id: String,
    val device_id: String,
    val backup_id: String,
    val backup_status: String,
    val num_files_total: Int,
    val backup_start_ms: Long,
    val backup_end_ms: Long,
    val total_bytes_transferred: Long,
    val failureReason: String = ""
) : MyTelemetryEvent() {
    override fun buildEventSpecificPayload(): Map<String, Any> {
        val payload = mutableMapOf<String, Any>()
        payload["activity_id"] = 3L
        payload["client_id"] = client_id
        payload["device_id"] = device_id
        payload["backup_id"] = backup_id
        payload["backup_status"] = backup_status
        payload["num_files_total"] = num_files_total
        payload["backup_start_ms"] = backup_start_ms
        payload["backup_end_ms"] = backup_end_ms
        payload["total_bytes_transferred"] = total_bytes_transferred
        // failureReason defaults to empty, so an event built without one sends no failure_reason
        // key. The map key is snake_case while the property is camelCase.
        if (failureReason.isNotEmpty()) {
            payload["failure_reason"] = failureReason
        }
        return payload
    }
}
