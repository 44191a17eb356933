/*
 * Declares the contract for sending analytics, with one post method per telemetry event type. Each
 * method takes a single event object and returns nothing, so callers get no result or error signal
 * back from the call itself. File operations alone also have a list-taking variant, for sending
 * several events in one call.
 */
package com.selnobex.tote.analytics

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

interface AnalyticsManager {
    fun postRegistrationEvent(eventRegistration: ToteRegistrationEvent)
    fun postToteBackupFileSummaryEvent(eventBackupFileSummary : ToteBackupFileSummaryEvent)
    fun postToteDeviceInfoEvent(deviceInfo : ToteDeviceInfoEvent)
    fun postLynxClientInfoEvent(lynxClientInfoEvent: LynxClientInfoEvent)
    fun postToteBackupSummaryEvent(toteBackupSummary: ToteBackupSummaryEvent)
    fun postToteRestoreSummaryEvent(toteRestoreSummary: ToteRestoreSummaryEvent)

    fun postClickInformation(clickEventInfo: ButtonClickEvent)

    fun postLynxRotateInfoEvent(rotateEventInfo: DeviceRotateEvent)

    fun postLynxActivityEvent(lynxActivity: LynxActivityEvent)

    fun postCardInfoEvent(cardInfo: CardInfoEvent)

    fun postFileOperationEvent(fileOperation: FileOperationEvent)

    /**
     * Batch form of postFileOperationEvent; the signature sets no limit on list size and says
     * nothing about empty lists.
     */
    fun postFileOperationEvents(fileOperations: List<FileOperationEvent>)

}
