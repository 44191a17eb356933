/*
 * Key names for file operation telemetry: source, destination and operation name.
 */
package com.selnobex.tote.analytics.telemetry

object FILE_OPERATION_KEYS {
    const val FILE_DESTINATION = "file_destination"
    const val FILE_SOURCE = "file_source"
    const val OPERATION_NAME = "operation_name"
}
