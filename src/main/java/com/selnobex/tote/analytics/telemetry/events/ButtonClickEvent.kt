/*
 * Click event whose event-specific payload holds a fixed activity_id of 5, the widget name and a
 * fixed ACTION_DOWN event_type.
 */
package com.selnobex.tote.analytics.telemetry.events

data class ButtonClickEvent(
    val widget_name: String
) : MyTelemetryEvent() {
    override fun buildEventSpecificPayload(): Map<String, Any> {
        return mapOf(
            "activity_id" to 5L,
            "widget_name" to widget_name,
            "event_type" to "ACTION_DOWN"
        )
    }
}
