/*
 * Base for telemetry events. Each subclass supplies its own fields through
 * buildEventSpecificPayload. Callers use buildPayload, which copies that map, adds a millisecond
 * timestamp and logs the result at debug level.
 */
package com.selnobex.tote.analytics.telemetry.events

import com.selnobex.tote.analytics.AnalyticsEvent

import timber.log.Timber
abstract class MyTelemetryEvent : AnalyticsEvent {
  companion object {
    const val ACTIVITY_TS = "activity_ts"
  }

  abstract fun buildEventSpecificPayload(): Map<String, Any>

  fun buildPayload(): Map<String, Any> {
    return buildEventSpecificPayload().addCommonInforamationToPayload()
  }

  private fun Map<String, Any>.addCommonInforamationToPayload(): Map<String, Any> {
    val payload = mutableMapOf<String, Any>()
    payload.putAll(this)
    // This is set after the copy, so it replaces any activity_ts a subclass put in.
    payload[ACTIVITY_TS] = System.currentTimeMillis()
    Timber.d("Telemetry event: $payload")
    return payload
  }
}
