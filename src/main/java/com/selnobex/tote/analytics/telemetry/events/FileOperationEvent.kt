/*
 * File-operation event whose payload has a fixed activity_id of 7, the operation name and the file
 * source.
 */
package com.selnobex.tote.analytics.telemetry.events

data class FileOperationEvent(
    val operation_name: String,
    val file_source: String,
    val file_destination: String?
) : MyTelemetryEvent() {

    override fun buildEventSpecificPayload(): Map<String, Any> = mutableMapOf<String, Any>(
        "activity_id" to 7L,
        "operation_name" to operation_name,
        "file_source" to file_source
    ).apply {
        // The destination is added only when it is non-null, because the map values are non-null
        // Any.
        file_destination?.let { put("file_destination", it) }
    }

}
