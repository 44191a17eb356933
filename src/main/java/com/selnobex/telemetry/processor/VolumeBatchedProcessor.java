/*
 * Saves each incoming event through SaveEventTask, then queues a BatchSendEventsTask carrying the
 * configured volume threshold on a single worker thread. A separate scheduler runs
 * DeleteFailedEventsTask repeatedly, started once per instance. getInstance builds the shared
 * instance, whose constructor already queues one batch send and starts that schedule.
 */
package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.task.BatchSendEventsTask;
import com.selnobex.telemetry.task.DeleteFailedEventsTask;
import com.selnobex.telemetry.task.SaveEventTask;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.TelemetryUtils;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class VolumeBatchedProcessor extends AbstractProcessor {
    public final String TAG = VolumeBatchedProcessor.class.getSimpleName();
    /**
     * One core and one maximum thread over an unbounded queue, so batch-send tasks never overlap
     * and run in submission order, one per processEvent call plus one from the constructor.
     */
    public ThreadPoolExecutor exec = new ThreadPoolExecutor(1, 1, 1000, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    public ScheduledThreadPoolExecutor retryFailedExec = new ScheduledThreadPoolExecutor(1);
    private final AtomicBoolean retryFailedScheduled = new AtomicBoolean(false);
    public static volatile Processor instance;
    public static final Object lock = new Object();

    @Override
    public int processEvent (TelemetryEvent Event) {

        String err,payload;

        // Save event to DB.
        if (!TelemetryUtils.isUsingKinesis()) {
            // Non-Kinesis events are stored as one full JSON document, with the optional headers
            // serialized separately as the second task argument.
            err = TelemetryUtils.jsonToString(Event.getOptionalHeaders());
            payload = Event.toJSON(clientId, requestType);
            new SaveEventTask().execute(payload, err);
        } else {
            // With Kinesis, each payload map becomes its own stored row with no header string, so
            // an event holding three maps yields three saves.
            for (Map<String, Object> map : Event.getPayload()) {
                    payload = TelemetryUtils.jsonToString(map);
                    new SaveEventTask().execute(payload, null);

            }
        }

        // Trigger a batch send with the configured volume threshold.
        checkVolumeAndProcess();

        // Always 0; whether saving or sending succeeds is decided inside the tasks, not reported
        // here.
        return 0;
    }

    // Use getInstance() to obtain the shared instance.
    public VolumeBatchedProcessor() {
        checkVolumeAndProcess();
    }

    private void checkVolumeAndProcess() {
        int threadInterval;
        try {
            // Read from the client's properties on every call; a missing or non-numeric value
            // makes parseInt throw NumberFormatException, giving the default of 100.
            threadInterval = Integer.parseInt(TelemetryClient.getInstance().getProperties().getProperty(
                    "com.selnobex.telemetry.client.volume.batch.threshold"));
        } catch (NumberFormatException ex) {

            threadInterval = Integer.parseInt("100");
        }
        exec.execute(new BatchSendEventsTask(threadInterval));

        long retryFailedInterval;
        try {
            retryFailedInterval = Long.parseLong(properties.getProperty(
                    "com.selnobex.telemetry.client.retry.failed.interval.milliseconds"));
        } catch (NumberFormatException ex) {
            Logger.d(TAG, "Unable to parse retry failed interval value, using default instead");
            retryFailedInterval = Long.parseLong("600000");
        }

        // The recurring cleanup is scheduled only once for this instance.
        if (retryFailedScheduled.compareAndSet(false, true)) {
            // Initial delay 0 runs the cleanup at once; each later run starts one interval after
            // the previous run ends, 600000 ms by default.
            retryFailedExec.scheduleWithFixedDelay(new DeleteFailedEventsTask(), 0L, retryFailedInterval,
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The volatile field and the second null check under the lock allow only one constructor call
     * even when threads race here.
     */
    public static Processor getInstance () {
        if (instance == null) {
            //double-checked locking for thread safety
            synchronized (lock) {
                if (instance == null) {
                    instance = new VolumeBatchedProcessor();
                }
            }

        }

        return instance;
    }

}
