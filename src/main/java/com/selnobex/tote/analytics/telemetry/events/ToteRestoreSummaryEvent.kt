/*
 * Reports a restore summary, identified only by its backup id, with activity id 9.
 */
package com.selnobex.tote.analytics.telemetry.events

data class ToteRestoreSummaryEvent(
    val backup_id: String
) : MyTelemetryEvent() {

    override fun buildEventSpecificPayload(): Map<String, Any> {
        return mutableMapOf<String, Any>(
            "activity_id" to 9L,
            "backup_id" to this.backup_id,
        )
    }
}
