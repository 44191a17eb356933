/*
 * Holds static connectivity flags for the telemetry tasks. init sets them from the current active
 * network, and onReceive refreshes them on each connectivity broadcast. isNetworkAvailable
 * combines the flags with the sendOverCellular property.
 */
package com.selnobex.telemetry.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnobex.telemetry.client.TelemetryClient;

public final class NetworkChangeReceiver extends BroadcastReceiver {

    public static final String TAG = "NetworkChangeReceiver";
    /**
     * Both flags stay false until init or a broadcast runs.
     */
    public static boolean isConnected;
    public static boolean isWiFi;

    public static void init(Context ctx) {
        Logger.d(TAG, "Initializing NetworkChangeReceiver.");
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for the initial state
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting already counts as connected.
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        isWiFi = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;

        Logger.d(TAG, "connected: " + isConnected + ", wifi: " + isWiFi);
    }

    /**
     * A missing or non-"true" property parses as false and requires WiFi; on cellular only, that
     * case returns false even while connected.
     */
    public static boolean isNetworkAvailable() {
        boolean sendOverCellular = Boolean.parseBoolean(TelemetryClient.getInstance()
                .getProperties().getProperty("com.selnobex.telemetry.client.sendOverCellular"));
        if (sendOverCellular) {
            return isConnected;
        } else {
            return isConnected && isWiFi;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // check the network state again
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The same checks as init, repeated so that the flags follow each network change.
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        isWiFi = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
