/*
 * Runs a stored-event upload pass, either on every run or only once enough events are waiting.
 * Both constructors prepare the Room database from the client context before any run. run decides
 * whether a pass happens. processBatchEvents reads the client id and batch size from the client
 * properties, checks the network once without waiting, and passes the work to
 * ProcessorUtils.processedBatchedEvent. Every failure inside a pass is logged and swallowed, so
 * the scheduler never sees an exception.
 */
package com.selnobex.telemetry.task;

import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.processor.ProcessorUtils;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;
import com.selnobex.telemetry.utilities.RoomDatabaseUtils;
import com.selnobex.telemetry.utilities.TelemetryUtils;

import java.util.Properties;
import java.util.UUID;

public class BatchSendEventsTask extends GenericTask {

    public final String TAG = BatchSendEventsTask.class.getSimpleName();
    public Properties props = TelemetryClient.getInstance().getProperties();

    /**
     * A null value means run sends on every execution; otherwise it is the minimum count of
     * unprocessed events needed before a pass.
     */
    public Integer volumeThreshold;

    public BatchSendEventsTask(Integer volumeThreshold) {
        this.volumeThreshold = volumeThreshold;
        RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());
    }

    public BatchSendEventsTask() {
        RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());
        this.volumeThreshold = null;
    }

    private void processBatchEvents() {
        try {

            // The id is parsed before the network check, so a missing or malformed id ends the
            // pass in the outer catch even when offline.
            UUID clientId = UUID.fromString(props.getProperty("com.selnobex.telemetry.client.client_id"));

            if (!NetworkChangeReceiver.isNetworkAvailable()) {
                Logger.d(TAG, "Network is not available, skipping this run - no message processed.");
                return;
            }
            int batchSize;

            try {
                batchSize = Integer.parseInt(props.getProperty("com.selnobex.telemetry.client.batched.event.size"));
                // An unparsable, missing or non-positive size falls into the catch, so "0" or
                // "abc" both end up as a batch of 100.
                if (batchSize < 1) {
                    throw new NumberFormatException("Invalid event batch size provided");
                }
            } catch (NumberFormatException nfe) {
                Logger.d(TAG, "Unable to parse message batch size value, using default instead");
                batchSize = Integer.parseInt("100");
            }

            ProcessorUtils pu = new ProcessorUtils();
            pu.processedBatchedEvent(batchSize, clientId);

        } catch (Exception e) {
            Logger.e(TAG, "Error processing message: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void run() {

        if (volumeThreshold == null) {
            processBatchEvents();
        } else {
            // The count covers NOT_PROCESSED events in the table chosen by isUsingKinesis; with a
            // threshold of 50, a count of 49 waits and 50 triggers a pass.
            Integer count = RoomDatabaseUtils.count(EventStatus.NOT_PROCESSED.getValue(), TelemetryUtils.isUsingKinesis());
            // A null count is treated like a count below the threshold, so nothing is sent.
            if (count == null || count < volumeThreshold) {
                Logger.d(TAG, "VolumeBatched|Number of unprocessed events " + count + " does not meet " +
                        "threshold " + volumeThreshold + ", waiting until next execution.");
            } else {
                processBatchEvents();
            }
        }
    }
}
