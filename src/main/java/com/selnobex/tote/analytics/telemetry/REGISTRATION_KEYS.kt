/*
 * Module-internal key names for registration, pairing a client ID with a device ID.
 */
package com.selnobex.tote.analytics.telemetry

internal object REGISTRATION_KEYS {
    const val CLIENT_ID = "client_id"
    const val DEVICE_ID = "device_id"
}
