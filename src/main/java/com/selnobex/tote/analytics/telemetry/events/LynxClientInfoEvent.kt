/*
 * Builds the device and client-info telemetry event. activity_id 1 and client_id are always sent.
 * Every other field is sent only when it holds a value, so the server gets absent keys rather than
 * blanks or zeros.
 */
package com.selnobex.tote.analytics.telemetry.events

data class LynxClientInfoEvent(
    val client_id: String,
    val software_version: String,
    val os_version: String,
    val manufacturer: String,
    val model: String,
    val storage_memory: Long,
    val free_space: Long,
    val carrier_name: String,
    val os_language: String,
    val app_language: String,
    val client_battery_level: Long
) : MyTelemetryEvent() {
    override fun buildEventSpecificPayload(): Map<String, Any> {
        val payload = mutableMapOf<String, Any>()
        payload["activity_id"] = 1L
        payload["client_id"] = client_id
        // Empty strings count as unknown and are left out of the map.
        if (software_version.isNotEmpty()) {
            payload["software_version"] = software_version
        }
        if (os_version.isNotEmpty()) {
            payload["os_version"] = os_version
        }
        if (manufacturer.isNotEmpty()) {
            payload["manufacturer"] = manufacturer
        }
        if (model.isNotEmpty()) {
            payload["model"] = model
        }
        // Numeric fields count as unknown at zero or below. A value of 0 or -1 omits the key.
        if (storage_memory > 0L) {
            payload["storage_memory"] = storage_memory
        }
        if (free_space > 0L) {
            payload["free_space"] = free_space
        }
        if (carrier_name.isNotEmpty()) {
            payload["carrier_name"] = carrier_name
        }
        if (os_language.isNotEmpty()) {
            payload["os_language"] = os_language
        }
        if (app_language.isNotEmpty()) {
            payload["app_language"] = app_language
        }
        // The same rule applies to the battery level, so a reading of 0 is left out too.
        if (client_battery_level > 0L) {
            payload["client_battery_level"] = client_battery_level
        }
        return payload
    }
}
