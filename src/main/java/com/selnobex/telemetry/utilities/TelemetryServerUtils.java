package com.selnobex.telemetry.utilities;

import com.selnobex.telemetry.client.Environment;
import com.selnobex.telemetry.client.TelemetryClient;

import java.util.Properties;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Provides utility methods to communicate with the telemetry server.
 */
public class TelemetryServerUtils {
    /**
     * Tag to associate with the log statements.
     */
    public static final String TAG = "TelemetryServerUtils"; //$NON-NLS-1$


    // Default path information.
    public static final String BPS = ".staging-hosts.example"; //$NON-NLS-1$
    public static final String Path = "/datacollection/rest/v1/noauth/";
    public static final String MYLYVE = ".api.collector.example"; //$NON-NLS-1$
    public static final String DATACOLLECTION = "datacollection"; //$NON-NLS-1$
    public static final String KINESIS_PATH_BEGIN = "/rest/v1/"; //$NON-NLS-1$
    public static final String KINESIS_PATH_END = "/records"; //$NON-NLS-1$

    // Default request type information.
    public static final String BOSS = "boss"; //$NON-NLS-1$
    public static final String TEST_DATA = "test_data"; //$NON-NLS-1$
    public static final String KINESIS = "telemetry"; //$NON-NLS-1$

    // Fallback path segment used for any request type other than boss and test_data.
    public static final String STRUCTURED = "structured"; //$NON-NLS-1$

    // System property naming the collector's scheme and host (the stand-in in tests); by default
    // the host built below.
    public static final String COLLECTOR_PROPERTY = "telemetry.collector.address";


    public static String getURL(boolean usingKinesis) {
        Properties properties = TelemetryClient.getInstance().getProperties();
        // Lowercased so the switch below and the Kinesis path segment do not depend on the case of
        // the configured value.
        String requestType = properties.getProperty(TelemetryConstants.REQUEST_TYPE).toLowerCase();
        Environment environment = Environment.valueOf(properties.getProperty(TelemetryConstants.ENVIRONMENT));
        String url = "https://";

        if (!usingKinesis) {
            // The request type is used as a path segment here.
            String requestPathSegment = STRUCTURED;
            // Any request type other than boss or test_data falls through to the "structured"
            // segment.
            switch (requestType) {
                case BOSS:
                    requestPathSegment = BOSS;
                    break;
                case TEST_DATA:
                    requestPathSegment = TEST_DATA;
                    break;
            }

            String hostname = DATACOLLECTION;

            // Host add environment, if it's not production.
            if (environment == Environment.PRODUCTION) {
                hostname += MYLYVE;
            } else {
                // In non-production environments the environment's toString value sits between the
                // base host and the BPS suffix.
                hostname += "." + environment.toString() + BPS;
            }

            url = System.getProperty(COLLECTOR_PROPERTY, url + hostname) + Path + requestPathSegment;
        } else {
            // Build up the URL for the Kinesis stream.

            // The request type is used as a path segment here.

            String hostname = KINESIS;

            // Host add environment, if it's not production.
            if (environment == Environment.PRODUCTION) {
                hostname += MYLYVE;
            } else {
                hostname += "." + environment.toString() + BPS;
            }

            url = System.getProperty(COLLECTOR_PROPERTY, url + hostname) + KINESIS_PATH_BEGIN + requestType + KINESIS_PATH_END;
        }

        return url;
    }

    /**
     * Sends the json to the server, with PUT for Kinesis and POST otherwise.
     *
     * @param json the json string to send.
     * @return the status code returned, or 1 on failure.
     */
    public static int doHttp(String json, boolean usingKinesis) {
        int status = TelemetryConstants.EXIT_SUCCESS;
        MediaType JSON;
        JSON = MediaType.parse("application/json; charset=utf-8");

        try {

            OkHttpClient client = new OkHttpClient();

            RequestBody body = RequestBody.create(JSON, json);

            String url = getURL(usingKinesis);
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("User-Agent", TelemetryConstants.USER_AGENT) //$NON-NLS-1$
                    .method(usingKinesis ? "PUT" : "POST", body)
                    .build();

            // execute() blocks until the response arrives, so this must run off the Android main
            // thread.
            Response response = client.newCall(request).execute();

            if (response.isSuccessful()) {
                Logger.d(TAG, "Response: " + response.toString());
            } else {
                Logger.d(TAG, "Response: " + response.toString());
                Logger.d(TAG, "Telemetry Request failed: " + response.code() + " - " + response.message());
            }

            // The HTTP code is returned for both success and non-2xx responses. Only an exception
            // yields EXIT_FAILURE (1), which cannot collide with an HTTP status because those are
            // 100 or above.
            status = response.code();
            response.close();
        } catch (Exception e) {
            Logger.e(TAG, "Error occurred when sending message: " + e.getMessage());
            status = TelemetryConstants.EXIT_FAILURE;
        }
        return status;
    }
}
