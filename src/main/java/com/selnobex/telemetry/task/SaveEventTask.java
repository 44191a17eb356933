package com.selnobex.telemetry.task;

import android.os.AsyncTask;

import com.selnobex.telemetry.processor.AsyncResponse;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.TelemetryUtils;

/**
 * Saves one event to the database off the main thread. params[0] is the JSON and params[1] the
 * optional headers JSON; saveToDb takes the request type from the client's properties.
 */
public class SaveEventTask extends AsyncTask<String, Void, String> {

    public String TAG = SaveEventTask.class.getSimpleName();
    public AsyncResponse delegate = null;

    @Override
    public String doInBackground(String... params) {

        // Stays empty when saving throws, and onPostExecute then reports it to the delegate.
        String status = "";
        String json = params[0];
        String requestType = params[1];

        try {
            status = "" + TelemetryUtils.saveToDb(json, requestType);
        } catch (Exception e) {
            Logger.e(TAG, "Unable to save Event: " + e.getMessage());
        }

        return status;
    }

    @Override
    public void onPostExecute(String status) {
        // A result of "1" counts as success, so the delegate hears only about other results.
        if (delegate != null && !status.equals("1")) {
            delegate.processFinish(status);
        }
    }
}
