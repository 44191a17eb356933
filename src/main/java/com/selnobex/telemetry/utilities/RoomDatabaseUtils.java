package com.selnobex.telemetry.utilities;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.database.TelemetryClientRoomDatabase;
import com.selnobex.telemetry.database.TelemetryEventDAO;
import com.selnobex.telemetry.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility to perform Room database actions to store deferred events.
 */
public class RoomDatabaseUtils {

    public static final String TAG = "RoomDatabaseUtils";

    /**
     * Instance of TelemetryClientRoomDatabase
     */
    public static TelemetryClientRoomDatabase db;

    /**
     * Instance of TelemetryEventDAO
     */
    public static TelemetryEventDAO telemetryEventDAO;

    /**
     * Insertion script
     */
    public final static String insertScript = "INSERT INTO TelemetryEvent (request_type, json, optional_headers, status, is_kinesis_event) VALUES (? , ? , ?, ?, ?)";

    /**
     * Query to fetch required data from db.
     */
    public final static String distinctRequestTypeOptionalHeaderScript = "SELECT request_type, optional_headers FROM TelemetryEvent " +
            "WHERE is_kinesis_event = ? " +
            "GROUP BY request_type, optional_headers";

    /**
     * Opens the database if it is missing or closed and obtains its DAO.
     * @param context the current context of application
     */
    public static void setup(Context context) {
        // Reopens the database when an earlier instance was closed and otherwise reuses the cached
        // one. Both fields are static, so every caller shares one database and one DAO.
        if (db == null || (db != null && !db.isOpen())) {
            db = TelemetryClientRoomDatabase.getDatabaseInstance(context);
        }

        // Get the DAO
        telemetryEventDAO = db.telemetryEventDAO();
    }

    /**
     * Performs insertion of the deferred events in room database
     * @param requestType valid requestType to associate with
     * @param jsonToDb json event to be inserted in database
     * @param optionalHeaders optional header corresponding to the given requestType and jsonToDb
     * @param usingKinesis whether the event is a kinesis event
     */
    public static void insert(String requestType, String jsonToDb,
                              String optionalHeaders, boolean usingKinesis) {
        // count returns -1 only when its query throws, so an insert goes ahead whenever the count
        // query succeeds, including when zero rows match.
        if (count(EventStatus.NOT_PROCESSED.getValue(), usingKinesis) >= 0) {
            try {
                // Values bind in the column order of insertScript. New rows always start as
                // NOT_PROCESSED.
                SimpleSQLiteQuery query = new SimpleSQLiteQuery(insertScript, new Object[]{requestType, jsonToDb, optionalHeaders, EventStatus.NOT_PROCESSED.getValue(), usingKinesis});
                telemetryEventDAO.insert(query);
            } catch (Exception e) {
                // Insert failures are logged and not rethrown, so saveToDb cannot tell a failed
                // insert from a successful one.
                Logger.e(TAG, "Error occurred in the insertion of telemetry events. Exception - " + e.getMessage(), e);
            }
        } else {
            Logger.d(TAG, "No Records found");
        }
    }


    /**
     * Retrieve all the events from db on basis of supplied parameter - status
     * @param status status of the events
     * @param numberOfRowsToFetch row count of the events to be fetched
     * @param usingKinesis whether events fetched are kinesis events
     *
     * @return List<Events> on the basis status given
     */
    public static @Nullable List<Event> fetch(String status, Integer numberOfRowsToFetch, boolean usingKinesis) {
        Logger.d(TAG, "Fetching " + numberOfRowsToFetch + " telemetry events from db");
        try {
            // A null result or an exception both give null rather than an empty list, so callers
            // must check for null.
            List<Event> eventsList = telemetryEventDAO.fetch(status, numberOfRowsToFetch, usingKinesis);
            if (eventsList != null) {
                return eventsList;
            } else {
                Logger.d(TAG, "No telemetry events found");
                return null;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error occurred in fetching telemetry events. Exception - " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Performs Retrieval of all distinct request Type from db.
     * @return List of distinct requestType.
     */
    public static @Nullable List<String> fetchDistinctRequestType() {
        Logger.d(TAG, "Fetching distinct request type from db");
        try {
            List<String> distinctRequestType = telemetryEventDAO.fetchDistinctRequestType(true);
            if (distinctRequestType != null) {
                return distinctRequestType;
            } else {
                Logger.d(TAG, "No data found");
                return null;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error occurred while fetching distinct request type from db. Exception - " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Retrieval of distinct request type and optional header combination from db.
     * @return Map containing requestType and optionalHeaders
     */
    public static @Nullable Map<String, List<String>> fetchDistinctRequestTypeAndOptionalHeader() {
        Logger.d(TAG, "Fetching distinct request type and optional header combination from db");
        Map<String, List<String>> map = new HashMap<>();
        try {
            // Binds false to is_kinesis_event, so only non-Kinesis rows are grouped. Each result
            // row is one distinct (request_type, optional_headers) pair.
            SimpleSQLiteQuery query = new SimpleSQLiteQuery(distinctRequestTypeOptionalHeaderScript, new Object[]{false});
            List<Event> eventList = telemetryEventDAO.fetchDistinctRequestTypeAndOptionalHeader(query);
            List<String> requestTypeList = new ArrayList<>();
            List<String> optionalHeaderList = new ArrayList<>();

            // Both lists are filled in the same pass, so index i in each refers to the same pair.
            // For example, rows (a, h1) and (a, h2) give requestType [a, a] and optionalHeader
            // [h1, h2]. A request type can repeat across entries.
            for (Event event: eventList) {
                optionalHeaderList.add(event.getOptionalHeaders());
                requestTypeList.add(event.getRequestType());
            }
            // Callers must look up results by these exact key strings.
            map.put("requestType", requestTypeList);
            map.put("optionalHeader", optionalHeaderList);
            return map;
        } catch (Exception e) {
            Logger.e(TAG, "Error occured while fetching distinct request type and optional headers combo. Exception - " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Retrieve all the events from db on basis of supplied parameters - requestType,
     * optional headers and status
     * @param requestType valid requestType to associate with
     * @param optionalHeaders optional header corresponding to the given requestType
     * @param status status of the events
     * @param usingKinesis whether events of interest are kinesis events
     *
     * @return List<Event>
     */
    public static @Nullable List<Event> fetchByRequestTypeAndOptionalHeader(String requestType, String optionalHeaders, String status, boolean usingKinesis) {
        Logger.d(TAG, "Fetching events with request type and optional headers");
        try {
            List<Event> eventList = telemetryEventDAO.getByRequestTypeAndOptionalHeaderAndStatus(requestType, optionalHeaders, status, usingKinesis);
            if (eventList != null || !eventList.isEmpty()) {
               return eventList;
            } else {
                Logger.d(TAG, "No events with given requestType and optional headers found in db");
            }
        } catch (Exception e) {
                Logger.e(TAG, "Error occured while fetching events with request type and optional headers " +
                "Exception - " + e.getMessage(), e);
        }
        return null;
    }


    /**
     * Retrieve all the events from db on basis of supplied parameters - requestType
     * and status
     * @param requestType valid requestType to associate with
     * @param status status of the events
     * @param usingKinesis whether events of interest are kinesis events
     *
     * @return List<Event>
     */
    public static @Nullable List<Event> fetchByRequestType(String requestType, String status, boolean usingKinesis) {
        Logger.d(TAG, "Fetching events with request Type = " + requestType );
        try {
            List<Event> eventList = telemetryEventDAO.getByRequestTypeAndStatus(requestType, status, usingKinesis);
            if (eventList != null) {
                return eventList;
            } else {
                Logger.d(TAG, "No telemetry events with requestType = " + requestType+ "Found");
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error occurred while fetching telemetry events with requestType = "
                    + requestType + ". Exception - " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Performs updation of status column of telemetryEvent whose position is present in ids array
     * @param events list of events
     * @param status status of type EventStatus
     * @param usingKinesis whether events of interest are kinesis events
     */
    public static void update(List<Event> events, String status, boolean usingKinesis) {
        Logger.d(TAG, "Begin updating all telemetryEvents status to " + status);
        try {
            // Ids are passed in list order.
            Integer[] ids = getEventIdsList(events);
            telemetryEventDAO.update(status, ids, usingKinesis);
        } catch (Exception e) {
            Logger.d(TAG, "Error occurred while updating telemetryEvents Status. Exception - " + e.getMessage(), e);
        }
    }

    /**
     * Retrieve the ids of the given events
     * @param events List of events
     * @return array of Integer ids for the given list events
     */
    public static Integer[] getEventIdsList(List<Event> events) {
        // One id per event, in list order. For example, events with ids 7 and 3 give [7, 3], and
        // an empty list gives an empty array.
        Integer[] ids = new Integer[events.size()];
        int count = 0;
        for (Event event: events) {
            ids[count] = event.getId();
            count++;
        }
        return ids;
    }

    /**
     * Performs deletion of the data for the given list of events from db
     * @param events list of events to be deleted
     * @param usingKinesis whether events of interest are kinesis events
     */
    public static void delete(List<Event> events, boolean usingKinesis) {
        // Skips the database call entirely when there is nothing to delete.
        if (events == null || events.isEmpty()) {
            return;
        }
        Logger.d(TAG, "Deleting " + events.size() + " events" );
        try {
            Integer[] ids = getEventIdsList(events);
            telemetryEventDAO.delete(ids, usingKinesis);
        } catch (Exception e) {
            Logger.e(TAG, "Error occurred, can't delete events. Exception - " + e.getMessage(), e );
        }
    }

    /**
     * Retrieve value of count column
     * @param status status of type EventStatus
     * @param usingKinesis whether events of interest are kinesis events
     *
     * @return count of the row matching the status from table, or -1 on error
     *
     */
    public static Integer count(String status, boolean usingKinesis) {
        try {
            // On success this returns the real row count, which may be 0. The -1 below marks a
            // failed query, so it is kept apart from an empty table.
            Integer rowCount = telemetryEventDAO.count(status, usingKinesis);
            Logger.d(TAG, "Found " + rowCount + " rows in with status = " + status);
            return rowCount;
        } catch (Exception e ) {
            Logger.e(TAG, "Error Occurred while fetching count of telemetry events" + " Exception:" + e.getMessage(), e);
            e.printStackTrace();
        }
        return -1;
    }

}
