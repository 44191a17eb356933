/*
 * Shared base for the telemetry Runnable tasks: it gives each task a tag and the client
 * properties, plus checkNetwork. checkNetwork polls network availability with growing pauses so
 * that a task can wait out a short loss of connectivity before working.
 */
package com.selnobex.telemetry.task;

import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;

import java.util.Properties;

public abstract class GenericTask implements Runnable {

    /**
     * Uses the runtime class, so each subclass logs under its own name.
     */
    public final String TAG = this.getClass().getSimpleName();
    public Properties props = TelemetryClient.getInstance().getProperties();

    /**
     * A missing, negative or unparsable retry count falls back to 3, and a missing or non-positive
     * factor falls back to 1.5. With those defaults, three failed checks sleep 1500 ms and then
     * 2250 ms, with no sleep after the last, and return false. A count of 0 returns false without
     * checking at all. An interrupt during a sleep ends the loop with false. A factor below 1
     * makes each pause shorter than the one before.
     */
    public boolean checkNetwork() {
        // check for network
        int maxNetworkRetries;
        try {
            maxNetworkRetries = Integer.parseInt(props.getProperty("com.selnobex.telemetry.client.network.retry.max"));
            if (maxNetworkRetries < 0) {
                throw new NumberFormatException("Invalid network retry max provided.");
            }
        } catch (NumberFormatException nfe) {
            Logger.d(TAG, "Unable to parse network retry max value, using default instead");
            maxNetworkRetries = Integer.parseInt("3");
        }

        float retryFactor;
        try {
            retryFactor = Float.parseFloat(props.getProperty("com.selnobex.telemetry.client.network.retry.factor"));
            if (retryFactor <= 0) {
                throw new NumberFormatException("Invalid network retry factor provided");
            }
        } catch (NumberFormatException nfe) {
            Logger.d(TAG, "Unable to parse network retry factor value, using default instead");
            retryFactor = Float.parseFloat("1.5");
        }

        boolean connected = false;
        boolean stopTrying = false;
        long sleep = 1000L;
        while (!stopTrying && maxNetworkRetries > 0) {
            maxNetworkRetries -= 1;

            if (NetworkChangeReceiver.isNetworkAvailable()) {
                connected = true;
                break;
            }

            if (maxNetworkRetries > 0) {
                sleep = (long) (sleep * retryFactor);
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException ie) {
                    stopTrying = true;
                }
            }
        }

        return connected;
    }
}
