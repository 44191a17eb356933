/*
 * Key names for click telemetry: widget, event type and x and y coordinates.
 */
package com.selnobex.tote.analytics.telemetry

object ClickKeys {
    const val WIDGET_NAME = "widget_name"
    const val EVENT_TYPE = "event_type"
    const val X_COORD = "x_coord"
    const val Y_COORD = "y_coord"
}
