/*
 * Key names for activity telemetry; CLIENT_ID matches the string that other key objects use.
 */
package com.selnobex.tote.analytics.telemetry

object LYNXACTIVITY_KEYS {
    const val ACTIVITY_NAME = "activity_name"
    const val CLIENT_ID = "client_id"
}
