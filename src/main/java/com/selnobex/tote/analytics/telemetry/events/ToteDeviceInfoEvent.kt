/*
 * Builds a device-info telemetry event that carries the device's identity, firmware and MCU
 * versions, storage sizes in megabytes and battery level, all in a payload tagged with activity id
 * 2.
 */
package com.selnobex.tote.analytics.telemetry.events

data class ToteDeviceInfoEvent(
    val client_id: String,
    val device_id: String,
    val firmware_version: String,
    val mcu_version: String,
    val device_total_size_mb: Long,
    val device_free_size_mb: Long,
    val device_battery_level: Long
) : MyTelemetryEvent() {

    override fun buildEventSpecificPayload(): Map<String, Any> {
        // The map is mutable so that the battery entry can be added after it is built.
        return mutableMapOf<String, Any>(
            "activity_id" to 2L,
            "client_id" to this.client_id,
            "device_id" to this.device_id,
            "firmware_version" to this.firmware_version,
            "mcu_version" to this.mcu_version,
            "device_total_size_mb" to this.device_total_size_mb,
            "device_free_size_mb" to this.device_free_size_mb,

            ).apply {
            // A zero or negative level leaves the key out. For example, a level of 0 gives a
            // seven-entry map.
            if (this@ToteDeviceInfoEvent.device_battery_level > 0L) {
                // only a positive battery level is reported
                put("device_battery_level", this@ToteDeviceInfoEvent.device_battery_level)
            }
        }
    }
}
