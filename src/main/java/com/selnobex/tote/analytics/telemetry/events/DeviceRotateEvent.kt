/*
 * Orientation-change event whose event-specific payload carries only activity_id and orientation.
 */
package com.selnobex.tote.analytics.telemetry.events

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class DeviceRotateEvent(
    val activity_id: String,
    val timestamp: String = SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US).format(Date()),
    val orientation: String
) : MyTelemetryEvent() {

    override fun buildEventSpecificPayload(): Map<String, Any> {
        return mapOf(
            "activity_id" to activity_id,
            "orientation" to orientation
        )
    }
}
