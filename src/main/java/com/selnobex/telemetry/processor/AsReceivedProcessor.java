package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.task.SendEventTask;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;

public final class AsReceivedProcessor extends AbstractProcessor {

    public final String TAG = AsReceivedProcessor.class.getSimpleName();

    public static volatile Processor instance;
    public static final Object lock = new Object();

    /**
     * Processes a Telemetry Event. Will simply discard event if a connection isn't available.
     * @param Event the TelemetryEvent to be processed.
     * @return 0 if event processed successfully; 1 if event was
     * discarded.
     */
    @Override
    public int processEvent (TelemetryEvent Event) {
        // No queuing: without a network the event is dropped and logged.
        if (NetworkChangeReceiver.isNetworkAvailable()) {
            new SendEventTask().execute(Event.toJSON(clientId,requestType));
            return 0;
        }

        Logger.e(TAG, "No network connection detected. Message not sent.");
        return 1;
    }

    // Use getInstance() to obtain the shared instance.
    public AsReceivedProcessor() { }

    /**
     * Factory method for instantiating AsReceivedProcessor objects.
     * @return the singleton instance of AsReceivedProcessor.
     */
    public static Processor getInstance () {

        if (instance == null) {
            //double checked locking for thread safety
            synchronized (lock) {
                if (instance == null) {
                    instance = new AsReceivedProcessor();
                }
            }
        }

        return instance;
    }
}
