package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.task.BatchSendEventsTask;
import com.selnobex.telemetry.task.DeleteFailedEventsTask;
import com.selnobex.telemetry.task.SaveEventTask;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.TelemetryUtils;

import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PeriodicBatchedProcessor extends AbstractProcessor {

    public final String TAG = "PeriodicBatched";
    /**
     * Two threads let the batch send and the failed-event cleanup run independently of each other.
     */
    public ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(2);

    public static volatile Processor instance;
    public static final Object lock = new Object();

    /**
     * Processes a Telemetry Event. Does not actually attempt to send data to the server,
     * instead defers that task to the background Thread.
     * @param Event the TelemetryEvent to be processed.
     * @return 0 always. Successful or not, event is going to be saved in DB for later processing
     */
    @Override
    public int processEvent (TelemetryEvent Event) {
        String err,payload;

        // The non-Kinesis path stores the whole serialized event along with its optional headers.
        // The Kinesis path stores each payload map as a separate row with no headers.
        if (!TelemetryUtils.isUsingKinesis()) {
            err = TelemetryUtils.jsonToString(Event.getOptionalHeaders());
            // The request_ts from this call is stored with the event, and it is overwritten when
            // the batch is serialized again.
            payload = Event.toJSON(clientId, requestType);
            new SaveEventTask().execute(payload, err);
        } else {
            for (Map<String, Object> map : Event.getPayload()) {
                    payload = TelemetryUtils.jsonToString(map);
                    new SaveEventTask().execute(payload, null);

            }
        }

        Logger.v(TAG, "Saved event to db.");

        // Returns 0 even if saving fails, because the save happens asynchronously.
        return 0;
    }
    // Use getInstance() to obtain the shared instance.
    public PeriodicBatchedProcessor() {

        long threadInterval;
        try {
            threadInterval = Long.parseLong(properties.getProperty(
                    "com.selnobex.telemetry.client.periodic.interval.milliseconds"));
        } catch (NumberFormatException ex) {
            // If we can't parse properties file (misconfigured, disaster happened), take default.
            Logger.d(TAG, "Unable to parse periodic interval value, using default instead");
            // Five-minute default when the property is missing or not a number.
            threadInterval = Long.parseLong("300000");
        }

        Logger.v(TAG, "Created new PeriodicBatchedProcessor, next event in " + threadInterval + " ms.");
        // The first batch runs 100 ms after construction, and each later one starts threadInterval
        // ms after the previous one ends.
        exec.scheduleWithFixedDelay(new BatchSendEventsTask(), 100L, threadInterval,
                TimeUnit.MILLISECONDS);

        long retryFailedInterval;
            try {
                retryFailedInterval = Long.parseLong(properties.getProperty(
                        "com.selnobex.telemetry.client.retry.failed.interval.milliseconds"));
            } catch (NumberFormatException ex) {
                Logger.d(TAG, "Unable to parse retry failed interval value, using default instead");
                // Ten-minute default.
                retryFailedInterval = Long.parseLong("600000");
            }

        // Runs immediately, then at the fixed delay.
        exec.scheduleWithFixedDelay(new DeleteFailedEventsTask(), 0L, retryFailedInterval,
                TimeUnit.MILLISECONDS);

    }


    /**
     * Factory method to obtain the instance of the PeriodicBatchedProcessor class.
     * @return the singleton PeriodicBatchedProcessor instance.
     */
    public static Processor getInstance () {
        if (instance == null) {
            //double-checked locking for thread safety
            synchronized (lock) {
                if (instance == null) {
                    instance = new PeriodicBatchedProcessor();
                }
            }

        }

        return instance;
    }
}
