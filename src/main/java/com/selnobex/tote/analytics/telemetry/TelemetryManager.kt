/*
 * Forwards the app's analytics events to the telemetry client, implementing AnalyticsManager.
 * Constructing the manager initialises the client with a client id taken from PrefsUtils, an app
 * name and string-valued options. Each post method builds a payload with buildPayload, wraps it in
 * a TelemetryEvent and passes it to sendEvent. sendEvent checks the usage-sharing preference and
 * then hands the event to the client singleton.
 */
package com.selnobex.tote.analytics.telemetry

import android.content.Context

import app.cache.PrefsUtils

import com.selnobex.telemetry.client.Environment
import com.selnobex.telemetry.client.TelemetryClient
import com.selnobex.telemetry.model.TelemetryEvent
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.analytics.telemetry.events.CardInfoEvent
import com.selnobex.tote.analytics.telemetry.events.DeviceRotateEvent
import com.selnobex.tote.analytics.telemetry.events.FileOperationEvent
import com.selnobex.tote.analytics.telemetry.events.LynxActivityEvent
import com.selnobex.tote.analytics.telemetry.events.LynxClientInfoEvent
import com.selnobex.tote.analytics.telemetry.events.ToteBackupFileSummaryEvent
import com.selnobex.tote.analytics.telemetry.events.ToteBackupSummaryEvent
import com.selnobex.tote.analytics.telemetry.events.ToteDeviceInfoEvent
import com.selnobex.tote.analytics.telemetry.events.ToteRegistrationEvent
import com.selnobex.tote.analytics.telemetry.events.ToteRestoreSummaryEvent

import java.util.UUID

class TelemetryManager(
    private val context: Context,
    private val prefsUtils: PrefsUtils
) : AnalyticsManager {

    init {
        // This runs on every construction, so the client is set up before any post method can
        // reach sendEvent. UUID.fromString throws IllegalArgumentException if the stored id is not
        // in UUID form, which makes construction fail. Option values must be strings, so the
        // booleans go through toString and the environment goes through its enum name.
        TelemetryClient.init(
            context,
            UUID.fromString(prefsUtils.orCreateClientId),
            "Tote",
            mapOf<String, String>(
                "com.selnobex.telemetry.client.environment" to Environment.PRODUCTION.name,
                "com.selnobex.telemetry.client.sendOverCellular" to true.toString(),
                "com.selnobex.telemetry.client.kinesis" to true.toString()
            )
        )
    }

    // Events are only sent when the user allows sharing usage data.
    private fun sendEvent(event: TelemetryEvent) {
        // A missing preference defaults to true, so events are sent. The preference is read on
        // every call, so a change applies to the next event.
        if (prefsUtils.prefs.getBoolean(
                "share_usage_data_permission",
                true
            )
        ) {
            TelemetryClient.getInstance()
                .sendEvent(event)
        }
    }

    override fun postRegistrationEvent(event: ToteRegistrationEvent) {
        // The payload is built and wrapped before sendEvent checks the preference, so this work is
        // done even when sharing is off.
        sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postToteDeviceInfoEvent(event: ToteDeviceInfoEvent) {
        sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postClickInformation(event: ButtonClickEvent) {
        sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postCardInfoEvent(event: CardInfoEvent) {
        sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postToteBackupSummaryEvent(event: ToteBackupSummaryEvent) {
        sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postToteBackupFileSummaryEvent(event: ToteBackupFileSummaryEvent) {
        sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postToteRestoreSummaryEvent(event: ToteRestoreSummaryEvent) {
        sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postLynxActivityEvent(event: LynxActivityEvent) {
        sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postLynxRotateInfoEvent(event: DeviceRotateEvent) {
        sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postLynxClientInfoEvent(event: LynxClientInfoEvent) {
        sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postFileOperationEvent(event: FileOperationEvent) {
        sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postFileOperationEvents(event: List<FileOperationEvent>) {
        // The whole list goes out as one TelemetryEvent holding a list of payloads. An empty list
        // still sends an event when sharing is on.
        sendEvent(TelemetryEvent(event.map { it.buildPayload() }))
    }
}
