package com.selnobex.telemetry.utilities;

import android.os.Build;

import com.selnobex.telemetry.client.Environment;
import com.selnobex.telemetry.client.ProcessorMode;

import java.util.Locale;

/**
 * Defines constants specific to the Telemetry library
 */
public class TelemetryConstants {

    /**
     * The prefix shared by all configuration property keys.
     */
    public static final String BASE_FRAGMENT = "com.selnobex.telemetry.client.";

    /**
     * The unique identifier used to identify this instance of the telemetry API to the server.
     */
    public static final String CLIENT_ID = BASE_FRAGMENT + "client_id";

    /**
     * The string value for the default client log level.
     */
    public static final String LOG_LEVEL_DEFAULT = "info";

    /**
     * The client log level.
     */
    public static final String LOG_LEVEL = BASE_FRAGMENT + "log.level";

    /**
     * The default maximum amount of client log files to persist.
     */
    public static final String LOG_FILE_COUNT_MAX_DEFAULT = "10";

    /**
     * The maximum amount of client log files to persist.
     */
    public static final String LOG_FILE_COUNT_MAX = BASE_FRAGMENT + "log.file.count.max";

    /**
     * The string value for the default client log file size in bytes.
     */
    public static final String LOG_FILE_SIZE_BYTES_MAX_DEFAULT = "26214400";       // 25MB

    /**
     * The maximum size in bytes of each client log file.
     */
    public static final String LOG_FILE_SIZE_BYTES_MAX = BASE_FRAGMENT + "log.file.size.max";

    /**
     * The default number of <em>milliseconds</em> between attempted uploads. 5 minutes.
     */
    public static final String PERIODIC_INTERVAL_DEFAULT = "300000";    // 5 minutes in milliseconds

    /**
     * The number of <em>milliseconds</em> between attempted uploads.
     */
    public static final String PERIODIC_INTERVAL = BASE_FRAGMENT + "periodic.interval.milliseconds";

    /**
     * The default number of <em>milliseconds</em> between attempts to process failed events.
     */
    public static final String RETRY_FAILED_INTERVAL_DEFAULT = "600000";    // 10 minutes in milliseconds

    /**
     * The number of <em>milliseconds</em> between attempts to process failed events.
     */
    public static final String RETRY_FAILED_INTERVAL = BASE_FRAGMENT + "retry.failed.interval.milliseconds";

    /**
     * The number of failed entries in the database that triggers an attempt to process those events.
     */
    public static final String RETRY_FAILED_THRESHOLD_DEFAULT = "100";

    /**
     * The number of failed entries in the database that triggers an attempt to process those events.
     */
    public static final String RETRY_FAILED_THRESHOLD = BASE_FRAGMENT + "retry.failed.threshold";

    /**
     * The default value for telemetry.batched.event.size 100.
     */
    public static final String EVENT_BATCH_SIZE_DEFAULT = "100";

    /**
     * The maximum value for telemetry.batched.event.size 500.
     */
    public static final String EVENT_BATCH_SIZE_MAX = "500";

    /**
     * The number of events that should be stuck together during periodic upload.
     */
    public static final String EVENT_BATCH_SIZE = BASE_FRAGMENT + "batched.event.size";

    /**
     * The default maximum number of simple retry attempts for a network call. 3.
     */
    public static final String NETWORK_RETRY_MAX_DEFAULT = "3";

    /**
     * The maximum number of simple retry attempts for a network call (no upload deferral).
     */
    public static final String NETWORK_RETRY_MAX = BASE_FRAGMENT + "network.retry.max";

    /**
     * The default factor applied to the delay between network retries. 1.5.
     */
    public static final String NETWORK_RETRY_FACTOR_DEFAULT = "1.5";

    /**
     * The factor applied to the delay between network retries.
     */
    public static final String NETWORK_RETRY_FACTOR = BASE_FRAGMENT + "network.retry.factor";

    /**
     * The default maximum number of times a deferred upload operation will attempt to process a failed
     * event. 5.
     */
    public static final String FILE_RETRY_MAX_DEFAULT = "5";

    /**
     * The maximum number of times a deferred upload operation will attempt to process a failed event.
     */
    public static final String FILE_RETRY_MAX = BASE_FRAGMENT + "file.retry.max";

    /**
     * The default threshold for batch deferral.
     */
    public static final String VOLUME_BATCH_THRESHOLD_DEFAULT = "100";

    /**
     * The maximum value for telemetry.volume.batch.threshold 500.
     */
    public static final String VOLUME_BATCH_THRESHOLD_MAX = "500";

    /**
     * The number of events that need to queue up before an upload is kicked off.
     */
    public static final String VOLUME_BATCH_THRESHOLD = BASE_FRAGMENT + "volume.batch.threshold";

    /**
     * Whether the library is even enabled.
     */
    public static final String ENABLED_DEFAULT = "true";

    /**
     * Whether the library is even enabled.
     */
    public static final String ENABLED = BASE_FRAGMENT + "enabled";

    /**
     * The users telemetry account request type.
     */
    public static final String REQUEST_TYPE = BASE_FRAGMENT + "request_type";

    /**
     * The default environment to target.
     */
    public static final String ENVIRONMENT_DEFAULT = Environment.TEST.toString();

    /**
     * The environment to target.
     */
    public static final String ENVIRONMENT = BASE_FRAGMENT + "environment";

    /**
     * The default processor mode, {@link ProcessorMode#PeriodicBatched}.
     */
    public static final String PROCESSOR_MODE_DEFAULT = ProcessorMode.PeriodicBatched.name();

    /**
     * The processor mode.
     */
    public static final String PROCESSOR_MODE = BASE_FRAGMENT + "processorMode";

    /**
     * The default queue size for the ascapable processor.
     */
    public static final String ASCAPABLE_PROCESSOR_QUEUE_SIZE_DEFAULT = "500";

    /**
     * The queue size for the ascapable processor.
     */
    public static final String ASCAPABLE_PROCESSOR_QUEUE_SIZE = BASE_FRAGMENT + ".ascapable.processor.queue.size";

    /**
     * The default value for the enable Kinesis flag .
     */
    public static final String USE_KINESIS_DEFAULT = "false";

    /**
     * The flag used to enable Kinesis.
     */
    public static final String USE_KINESIS = BASE_FRAGMENT + "kinesis";

    /**
     * The exit status code when exiting with success.
     */
    public static final int EXIT_SUCCESS = 0;

    /**
     * The exit status code when exiting with failure.
     */
    public static final int EXIT_FAILURE = 1;

    /**
     * Default SENDOVERCELLULAR value is 'true'.
     */
    public static final String SENDOVERCELLULAR = BASE_FRAGMENT + "sendOverCellular";
    /**
     * This is the fallback for the SENDOVERCELLULAR key above. Like every other default in this
     * class it is a String, so it can be supplied through Properties and parsed where it is read.
     * Boolean.parseBoolean reads "true" as true and any other value as false. Each setting in this
     * class pairs a key built on BASE_FRAGMENT with a matching *_DEFAULT value.
     */
    public static final String SENDOVERCELLULAR_DEFAULT = "true";

    /**
     * Default user agent string.
     */
    public static final String USER_AGENT =
            "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + ";" + Locale.getDefault().toString() + "; "
                    + Build.DEVICE + "/" + Build.ID + ") TelemetryClient/Android (1.1)";



}
