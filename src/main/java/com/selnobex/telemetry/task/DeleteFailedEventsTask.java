/*
 * Resends events stored with status FAILED and then deletes them from the local database. run
 * prepares the database, reads a fetch limit, and waits for the network through checkNetwork. It
 * then cleans the regular table first and the Kinesis table second. Each fetched event is posted
 * again, and the whole fetched list is removed afterwards whether or not each send succeeded.
 */
package com.selnobex.telemetry.task;

import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.model.Event;
import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.RoomDatabaseUtils;
import com.selnobex.telemetry.utilities.TelemetryServerUtils;
import com.selnobex.telemetry.utilities.TelemetryUtils;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class DeleteFailedEventsTask extends GenericTask {

    public final String TAG = DeleteFailedEventsTask.class.getSimpleName();

    public Properties props = TelemetryClient.getInstance().getProperties();

    private void deleteFailedEvents(Integer fetchSize, boolean useKinesis) {

        // The id is parsed outside the try, so a missing or malformed id throws out of
        // deleteFailedEvents and out of run. The Kinesis pass is then skipped.
        final UUID clientId = UUID.fromString(props.getProperty("com.selnobex.telemetry.client.client_id"));

        try {
            List<Event> failedEvents = RoomDatabaseUtils.fetch(
                    EventStatus.FAILED.getValue(), fetchSize, useKinesis);

            if (failedEvents != null && !failedEvents.isEmpty()) {

                // A send error for one event is caught inside the loop, so the remaining events
                // are still attempted.
                for (Event event : failedEvents) {

                    try {
                        TelemetryEvent te = TelemetryEvent.fromJSON(event.getJson());
                        List<Map<String, Object>> payload = te.getPayload();
                        // A single-entry payload is resent as its stored JSON. Otherwise each
                        // entry becomes its own request, rebuilt with this client id and the
                        // stored request type, so a 3-entry event makes 3 calls. An empty payload
                        // makes none.
                        if (payload.size() == 1) {
                            TelemetryServerUtils.doHttp(event.getJson(), useKinesis);
                        } else {
                            for (Map<String, Object> obj : payload) {
                                TelemetryEvent singleEvent = new TelemetryEvent(obj);
                                TelemetryServerUtils.doHttp(singleEvent.toJSON(
                                        clientId, event.getRequestType()), useKinesis);
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "Unable to Send event '" + event.getId() + "'", e);
                    }
                }
                // Runs after the loop over the full fetched list, including events whose resend
                // threw.
                RoomDatabaseUtils.delete(failedEvents, useKinesis);
            } else {
                Logger.d(TAG, "No Events to fetch with status FAILED from db");
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error occurred in fetching FAILED events");
        }
    }

    @Override
    public void run() {

        RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());

        // max to fetch failed events from db
        int fetch;
        try {
            // A missing, unparsable or negative value becomes 100. Zero is accepted and passed to
            // the fetch as is.
            fetch = Integer.parseInt(props.getProperty("com.selnobex.telemetry.client.retry.failed.threshold"));
            if (fetch < 0) {
                throw new NumberFormatException("Invalid retry failed threshold provided.");
            }
        } catch (NumberFormatException nfe) {
            Logger.d(TAG, "Unable to parse retry failed threshold value, using default instead");
            fetch = Integer.parseInt("100");
        }

        // checkNetwork may block while it sleeps between attempts before answering.
        if (checkNetwork()) {
            deleteFailedEvents(fetch, false);
            deleteFailedEvents(fetch, true);
        } else {
            Logger.d(TAG, "Unable to send content due to extended network unavailability.  Events will be processed at the next interval.");
        }
    }
}
