/*
 * Key name for the orientation value in rotation telemetry.
 */
package com.selnobex.tote.analytics.telemetry

object ROTATE_KEYS {
    const val ORIENTATION = "orientation"
}
