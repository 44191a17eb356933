/*
 * Wraps click listeners so the caller's handler runs first, and a ButtonClickEvent with the given
 * name is then posted if the shared analytics manager is non-null. A handler that throws posts
 * nothing. The second overload adapts View.OnClickListener to the first.
 */
package com.selnobex.tote.analytics.telemetry

import android.view.View

import com.selnobex.tote.BaseApplication
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent

fun View.setOnTelemetryClickListener(name: String, listener: (v: View) -> Unit) {
    setOnClickListener {
        listener(it)
        BaseApplication.sharedAnalyticsManager?.postClickInformation(
            ButtonClickEvent(
                name
            )
        )
    }
}

fun View.setOnTelemetryClickListener(name: String, listener: View.OnClickListener) {
    setOnTelemetryClickListener(name) {
        listener.onClick(it)
    }
}
