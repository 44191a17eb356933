/*
 * Card event whose event-specific payload copies activity_id, card_name and card_status under keys
 * of the same names.
 */
package com.selnobex.tote.analytics.telemetry.events

data class CardInfoEvent(
    val activity_id: Long,
    val card_name: String,
    val card_status: String
) : MyTelemetryEvent() {
    override fun buildEventSpecificPayload(): Map<String, Any> {
        return mapOf(
            "activity_id" to activity_id,
            "card_name" to card_name,
            "card_status" to card_status
        )
    }
}
