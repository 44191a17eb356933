package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.task.SendEventTask;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * LinkedBlockingQueue based processor implementation that only tries to send a message if the
 * network is available.
 */
public final class AsCapableProcessor extends AbstractProcessor implements AsyncResponse {
    public final String TAG = AsCapableProcessor.class.getSimpleName();

    /**
     * The queue is shared by all processEvent callers through this single instance.
     */
    public static volatile Processor instance;
    public static final Object lock = new Object();

    public LinkedBlockingQueue<TelemetryEvent> queue;

    @Override
    public void processFinish(String result) { }

    /**
     * Enqueues the provided TelemetryEvent, dropping the oldest one if the queue is full.
     * @param Event the TelemetryEvent to be enqueued.
     */
    public final void enqueue (TelemetryEvent Event) {
        // When full, the oldest event is dropped to make room. This is not atomic, so concurrent
        // callers can still lose the new event.
        if (!queue.offer(Event)) {
            queue.poll();
            queue.offer(Event);
        }
    }

    /**
     * Process the provided TelemetryEvent.
     * @param Event the TelemetryEvent to be processed.
     * @return 0 if the event was handled successfully; 1 otherwise.
     */
    @Override
    public int processEvent (TelemetryEvent Event) {
        // This one task object is reused for every event sent in the loop below.
        SendEventTask task = new SendEventTask();
        task.delegate = this;

        enqueue(Event);

        // Events stay queued while offline and are flushed on the next processEvent call that
        // finds a network.
        if (!NetworkChangeReceiver.isNetworkAvailable()) {
            Logger.i(TAG, "Network unavailable, pending messages queued.");
            return 1;
        }


        // Drains the whole queue, oldest first, until it is empty or the network drops.
        while (!queue.isEmpty() && NetworkChangeReceiver.isNetworkAvailable()) {
            TelemetryEvent next = queue.poll();
            if (next == null)
                break;
            task.execute(next.toJSON(clientId,requestType));
        }

        return 0;
    }

    // Use getInstance() to obtain the shared instance.
    public AsCapableProcessor() {
        Integer queueSize;

        try {
            queueSize = Integer.parseInt(properties.getProperty(
                    "com.selnobex.telemetry.client..ascapable.processor.queue.size"));
            // Zero or negative sizes are treated as a parse failure, so the default is used
            // instead.
            if (queueSize <= 0)
                throw new NumberFormatException("Invalid queue size provided.");
        } catch (NumberFormatException ex) {
            Logger.d(TAG, "Unable to parse queue size value, using default instead");
            // Used when the property is missing, non-numeric or not positive.
            queueSize = Integer.parseInt("500");
        }

        queue = new LinkedBlockingQueue<TelemetryEvent>(queueSize);
    }

    /**
     * Factory method to get an instance of this class.
     * @return singleton instance of Processor.
     */
    public static Processor getInstance () {
        // Double-checked locking. The volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AsCapableProcessor();
                }
            }
        }

        return instance;
    }
}
