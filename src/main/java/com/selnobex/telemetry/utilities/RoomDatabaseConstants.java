package com.selnobex.telemetry.utilities;

/**
 * Class for holding room database constants used by telemetry-client lib
 */
public class RoomDatabaseConstants {

    public static final String DATABASE_NAME = "TelemetryClient";
    /**
     * Standard and Kinesis events are kept in separate tables, and tasks pick one through a
     * useKinesis flag.
     */
    public static final String TELEMETRY_EVENT_TABLE = "TelemetryEvent";
    public static final String TELEMETRY_KINESIS_EVENT_TABLE = "TelemetryKinesisEvent";
    public static final Integer DATABASE_VERSION = 1;
}
