/*
 * Reports a device registering with a client as a telemetry event tagged with activity id 10.
 */
package com.selnobex.tote.analytics.telemetry.events

data class ToteRegistrationEvent(val device_id: String, val client_id: String) :
    MyTelemetryEvent() {
    override fun buildEventSpecificPayload(): Map<String, Any> {
        return mutableMapOf<String, Any>(
            "activity_id" to 10L,
            "device_id" to this.device_id,
            "client_id" to this.client_id,
        )
    }
}
