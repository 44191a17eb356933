package com.selnobex.telemetry.utilities;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.model.Event;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Class to provide helper methods for use throughout the Telemetry library.
 */
public class TelemetryUtils {

    /**
     * Tag to associate with the log statements.
     */
    public static final String TAG = "TelemetryUtils";

    /**
     * Initialization of the flag to indicate whether Kinesis is behind the Telemetry endpoint.
     */
    public static boolean usingKinesis = Boolean.parseBoolean(TelemetryConstants.USE_KINESIS_DEFAULT);

    /**
     * Initialization of the flag to indicate whether this is a Kinesis request.
     */
    public static boolean kinesisRequest = false;

    /**
     * Utility method obtains the contents of the file as a string.
     *
     * @param filename - the name of the file to read
     * @return the contents of the file as a string
     */
    public static String getFileContent(String filename) {
        return getFileContent(new File(filename));
    }

    /**
     * Gives the handle to RoomDatabaseUtils to fetch list of NOT_PROCESSED Events by request type
     * @param requestType valid requestType to associate with
     * @param usingKinesis whether events of interest are kinesis events
     *
     * @return List<Event> if exists else null
     */
    public static  @Nullable List<Event> getTelemetryEventsByRequestType(String requestType, boolean usingKinesis) {
        // Setup must run before any RoomDatabaseUtils call, because the static DAO stays null
        // until the first setup.
        RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());
        try {
            return RoomDatabaseUtils.fetchByRequestType(requestType, EventStatus.NOT_PROCESSED.getValue(), usingKinesis);
        } catch (Exception e) {
            Logger.e(TAG, "Unable to fetch event with requestType '" + requestType + "'", e);
        }
        return null;
    }

    /**
     * Gives the handle to RoomDatabaseUtils to fetch events with valid requestType or optionalHeader
     * @param requestType valid requestType to associate with
     * @param optionalHeader optional header corresponding to the given requestType
     * @param usingKinesis whether events of interest are kinesis events
     *
     * @return List<Event> if exists else null
     */
    public static  @Nullable List<Event> getTelemetryEventByRequestTypeAndOptionalHeaders(String requestType, String optionalHeader, boolean usingKinesis) {
        RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());
        try {
            return RoomDatabaseUtils.fetchByRequestTypeAndOptionalHeader(requestType, optionalHeader, EventStatus.NOT_PROCESSED.getValue(), usingKinesis);
        } catch (Exception e) {
            Logger.e(TAG, "Unable to fetch event with requestType = " + requestType + " and optional header = " + optionalHeader);
        }
        return null;
    }

    /**
     * Utility method obtains the contents of the file as a string.
     *
     * @param file - the file to read.
     * @return the contents of the file as a string, or empty string can't read file.
     */
    public static String getFileContent(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));

            String line = bufferedReader.readLine();
            while (line != null) {
                // Every line, including the last, gets a trailing "\n", and line endings are
                // normalized. For example, "a\r\nb" reads as "a\nb\n", and an empty file gives "".
                stringBuilder.append(line).append("\n");
                line = bufferedReader.readLine();
            }

            bufferedReader.close();
            String response = stringBuilder.toString();

            fileInputStream.close();
            return response;
        } catch (Exception e) {
            Logger.e(TAG, "Unable to read file content: " + e.getMessage());
        }
        // An unreadable file returns "", the same result as an empty file.
        return "";
    }

    /**
     * Converts string to Json.
     */
    public static Map<String, Object> stringToJson(String jsonString) {
        Map<String, Object> map = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            // convert JSON string to Map
            map = mapper.readValue(jsonString, Map.class);
        } catch (Exception e) {

        }
        return map;
    }

    /**
     * Converts a list of Json objects to a string.
     *
     * @return Json as String
     */
    public static String jsonToString(List<Map<String, Object>> list) {
        ObjectMapper mapper = new ObjectMapper();

        try {
            return mapper.writeValueAsString(list);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts a Json object to a string.
     *
     * @return Json as String
     */
    public static String jsonToString(Map<String, Object> map) {
        ObjectMapper mapper = new ObjectMapper();

        try {
            return mapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives the handle to RoomDatabaseUtils to fetch list of Events with status as NOT_PROCESSED.
     *
     * @param usingKinesis whether we are using Kinesis.
     * @return List of Events
     */
    public static @Nullable List<Event> fetchEvents(boolean usingKinesis) {
        RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());
        try {
            // Reads at most 1000 NOT_PROCESSED rows per call.
            List<Event> events = RoomDatabaseUtils.fetch(EventStatus.NOT_PROCESSED.getValue(), 1000, usingKinesis);
            return events;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Gives the handle to RoomDatabaseUtils to update the status of Events according to the supplied status.
     *
     * @param events      List of events whose status have to be updated
     * @param status      the new status that the events need to have
     * @param usingKinesis whether we are using Kinesis
     */
    public static void updateStatus(List<Event> events, String status, boolean usingKinesis) {
        if (events == null || events.isEmpty()) {
            Logger.d(TAG, "List of Events is null/empty, no data for updation");
        } else {
            RoomDatabaseUtils.update(events, status, usingKinesis);
        }
    }

    /**
     * Events that have exceeded their retry limit and are pending deletion from the database.
     */
    public static List<Event> toBeDeletedEvents = new ArrayList<>();

    /**
     * Retry count per event id, tracked by {@link #reprocessEvents(List, boolean)}.
     */
    public static Map<Integer, Integer> eventRetryCountMap = new HashMap<>();

    /**
     * Updates the retry count for each event in Map and deletes the
     * events which have exceeded the retry limit.
     *
     * @param events: List of event whose retry count is to be updated
     */
    public static boolean reprocessEvents(List<Event> events, boolean usingKinesis) {
        boolean success = false;
        if (events == null || events.isEmpty()) {
            Logger.d(TAG, "No events to re-process"); //$NON-NLS-1$
            success = false;
        } else {
            success = true;
            for (Event event: events) {
                // Once an event has failed, the remaining events are not reprocessed.
                if (!success || !reprocessEvent(event, usingKinesis)) {
                    success = false;
                }
            }
        }
        // Runs once per call after the loop, even when events was empty. The list is then cleared
        // so the same events are not deleted twice.
        RoomDatabaseUtils.delete(toBeDeletedEvents, usingKinesis);
        toBeDeletedEvents.clear();
        return success;
    }

    public static boolean reprocessEvent(Event event, boolean usingKinesis) {
        RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());
        int getMaxEventRetry;
        try {
            // A missing or unparsable value, or a negative one, falls back to
            // FILE_RETRY_MAX_DEFAULT (5). parseInt(null) also throws NumberFormatException.
            getMaxEventRetry = Integer.parseInt(TelemetryClient.getInstance().getProperties()
                    .getProperty(TelemetryConstants.FILE_RETRY_MAX));
            if (getMaxEventRetry < 0) {
                // Invalid value provided use default value
                throw new NumberFormatException("Invalid retry max for an event provided");
            }
        } catch (NumberFormatException nfe) {
            Logger.e(TAG, "Setting the event retry max to default");
            getMaxEventRetry = Integer.parseInt(TelemetryConstants.FILE_RETRY_MAX_DEFAULT);
        }

        // The first call for an event stores 1, and each later call adds 1 until the count exceeds
        // the max. With max 5, calls one through six return true, and the seventh queues the event
        // for deletion.
        if (eventRetryCountMap.containsKey(event.getId())) {
            int getRetryCountForEvent = eventRetryCountMap.get(event.getId());
            if (getRetryCountForEvent > getMaxEventRetry) {
                toBeDeletedEvents.add(event);
                // Removed from the map so the counter does not survive the event's deletion.
                eventRetryCountMap.remove(event.getId());
                Logger.d(TAG, "We've tried sending the event (" + event.getId() + ") " +
                        getMaxEventRetry + " times. Limit exceeded, deleting the event");
                return false;
            } else {
                eventRetryCountMap.put(event.getId(), getRetryCountForEvent + 1);
            }
        } else {
            eventRetryCountMap.put(event.getId(), 1);
        }

        return true;
    }

    /**
     * Deletes the event from Map if its exists there.
     */
    public static void deleteEventsInRetryEventCountMap(List<Event> events) {
        if (events == null || events.isEmpty()) {
            Logger.d(TAG, "EventList is empty, no data to delete from countMap");
        } else {
            for (Event event: events) {
                if (eventRetryCountMap.containsKey(event.getId())) {
                    eventRetryCountMap.remove(event.getId());
                }
            }
        }
    }



    /**
     * Insert the json data into db.
     *
     * @param jsonToDb        json data to be inserted into db
     * @param optionalHeader: corresponding optional headers for jsonToDb
     * @return the length of the json data, or 0 if it could not be saved
     */
    public static int saveToDb(String jsonToDb, String optionalHeader) {
        TelemetryClient.getInstance().getContext();
        Properties properties = TelemetryClient.getInstance().getProperties();
        String requestType = properties.getProperty(TelemetryConstants.REQUEST_TYPE);
        // CLIENT_ID must be a valid UUID string. Otherwise this throws before the try block, and
        // the exception reaches the caller.
        UUID clienId = UUID.fromString(properties.getProperty(TelemetryConstants.CLIENT_ID));

        RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());
        try {
            Logger.d(TAG, "Attempting to insert telemetry event data with clientId = '" + clienId + "' and "
                    + "requestType = '" + requestType + "'");
            RoomDatabaseUtils.insert(requestType, jsonToDb, optionalHeader, isUsingKinesis());
            // Returns the length even when insert logged an error internally, because insert does
            // not rethrow.
            return jsonToDb.length();
        } catch (Exception e) {
            Logger.e(TAG, "Error occurred while insertion of telemetry data with clientId = '" + clienId + "' and "
                    + "requestType = '" + requestType + "'");
        }
        // If something went wrong nothing was saved, return 0.
        return 0;
    }

    /**
     * Allows us to enable/disable Kinesis via the configuration.
     *
     * @param kinesisRequest whether or not Kinesis is enabled.
     */
    public static void setUsingKinesis(String kinesisRequest) {
        // Any value other than "false" (case-insensitive) enables Kinesis; for example, "no" gives
        // true. A null argument throws.
        usingKinesis = !kinesisRequest.equalsIgnoreCase("false");
    }

    /**
     * Determines if we are using Kinesis in the request.
     *
     * @return whether or not Kinesis is enabled.
     */
    public static boolean isUsingKinesis() {
        return usingKinesis;
    }

    /**
     * Indicates that this is a Kinesis specific request.
     *
     * @param request whether or not this is a Kinesis request.
     */
    public static synchronized void setKinesisRequest(boolean request) {
        // Synchronized on the class, the same lock as isKinesisRequest.
        kinesisRequest = request;
    }

    /**
     * Determines if the request we are sending is a Kinesis request.
     *
     * @return whether Kinesis is being used in this particular request or not.
     */
    public static synchronized boolean isKinesisRequest() {
        return kinesisRequest;
    }

}
