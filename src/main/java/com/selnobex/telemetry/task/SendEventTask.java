/*
 * Posts each given message on a background thread to the endpoint picked by isUsingKinesis, and
 * keeps only the last status. The delegate is told unless that status is "204". An exception stops
 * the remaining messages and returns the status gathered so far, or "" if none was, which the
 * delegate also receives.
 */
package com.selnobex.telemetry.task;

import android.os.AsyncTask;

import com.selnobex.telemetry.processor.AsyncResponse;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.TelemetryServerUtils;
import com.selnobex.telemetry.utilities.TelemetryUtils;

public class SendEventTask extends AsyncTask<String, Void, String> {

    public String TAG = SendEventTask.class.getSimpleName();
    public AsyncResponse delegate = null;

    @Override
    public String doInBackground(String... messages) {

        String status = "";

        try {
            for (String msg : messages) {
                status = "" + TelemetryServerUtils.doHttp(msg, TelemetryUtils.isUsingKinesis());
            }
        } catch (Exception e) {
            Logger.e(TAG, "Unable to Send event: " + e.getMessage());
        }

        return status;
    }

    @Override
    public void onPostExecute(String status) {
        if (delegate != null && !status.equals("204")) {
            delegate.processFinish(status);
        }
    }
}
