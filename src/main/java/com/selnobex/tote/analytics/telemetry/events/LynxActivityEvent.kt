/*
 * Activity event whose payload holds a fixed activity_id of 11 and the given activity name.
 */
package com.selnobex.tote.analytics.telemetry.events

data class LynxActivityEvent(val activity_name: String) : MyTelemetryEvent() {

    override fun buildEventSpecificPayload(): Map<String, Any> {
        return mapOf(
            "activity_id" to 11L,
            "activity_name" to activity_name
        )
    }
}
