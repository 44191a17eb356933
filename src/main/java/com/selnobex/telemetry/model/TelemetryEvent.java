package com.selnobex.telemetry.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.selnobex.telemetry.utilities.TelemetryUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Null header or payload fields are left out of the output, and "header" is always written before
 * "payload".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"header", "payload"})

public class TelemetryEvent {

        public final String TAG = TelemetryEvent.class.getSimpleName();
      public static final String REQUEST_TS = "request_ts";
      public  static final String REQUEST_TYPE = "request_type";
      public static final String CLIENT_ID = "client_id";
      public static final String ACTIVITY_ID_KEY = "activity_id";
      public static final String TIMESTAMP_KEY = "timestamp";

      // The header is filled on each non-Kinesis toJSON call, so it keeps earlier request_ts,
      // client_id and optional keys between calls.
      @JsonProperty("header")
      public final Map<String, Object> header = new HashMap<String, Object>();

    @JsonProperty("payload")
      public final List<Map<String, Object>> payload = new ArrayList<Map<String, Object>>();

    // Has no JSON property annotation, but the mappers below read any field, so it is also written
    // out and read back by name.
    public final Map<String, Object> optionalHeaders = new HashMap<String, Object>();

    // Needed for JSON de-serialization.
    public TelemetryEvent() {}

    //some getters and setters
    public final Map<String, Object> getOptionalHeaders() { return optionalHeaders; }
    public final List<Map<String, Object>> getPayload() { return payload; }

    // Copies entries in rather than keeping the caller's map; null means no optional headers.
    // Duplicate keys replace earlier values.
    public final void setOptionalHeaders(Map<String, Object> headers) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                this.optionalHeaders.put(key, headers.get(key));
            }
        }
    }

    // Each map is appended in list order. A null element throws partway through, and the maps
    // added before it stay.
    public final void setPayload(List<Map<String, Object>> payload) {
        if (payload == null)
            throw new IllegalArgumentException("payload cannot be null");

        for (Map<String, Object> map : payload) {
            this.setPayload(map);
        }
    }

    // The map is stored by reference, so later toJSON calls on a Kinesis request write client_id
    // and request_ts into the caller's map.
    public final void setPayload(Map<String, Object> payload) {
        if (payload == null)
            throw new IllegalArgumentException("payload cannot be null");

        this.payload.add(payload);
    }



    /**
     * Helper function which generates the actual JSON packet to be sent to the server.
     */
     public final String toJSON(UUID clientId, String requestType) {
        String json = "";
        Map<String, Object> jsonDictionary = new HashMap<String, Object>();
        // Non-Kinesis requests carry the ids in a header object. Kinesis requests send no header
        // and stamp each payload map instead.
        if (!TelemetryUtils.isKinesisRequest()) {
            header.put(REQUEST_TS, new Date().getTime());
            header.put(REQUEST_TYPE, requestType);
            header.put(CLIENT_ID, clientId);

            // Optional headers go in last, so an optional key such as client_id replaces the value
            // set just above.
            if (optionalHeaders != null && optionalHeaders.size() > 0) {
                for (String key : optionalHeaders.keySet()) {
                    header.put(key, optionalHeaders.get(key));
                }
            }
            jsonDictionary.put("header", header);
        } else {
            for (Map<String, Object> map : payload) {
                    map.put(CLIENT_ID,clientId);
                    map.put(REQUEST_TS,System.currentTimeMillis());
            }
        }

            // An empty payload list is still sent as an empty array, because only null is left
            // out.
            jsonDictionary.put("payload", payload);

        ObjectMapper objectMapper = new ObjectMapper();
        // Reads fields directly and ignores getters and setters, so getOptionalHeaders is not
        // written a second time.
        objectMapper.setVisibility(objectMapper.getSerializationConfig().getDefaultVisibilityChecker()
                .withFieldVisibility(JsonAutoDetect.Visibility.ANY)
                .withGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withSetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withCreatorVisibility(JsonAutoDetect.Visibility.NONE));

        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        objectMapper.configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, true);
        // Map entries with null values are still written, so payload keys with null values stay in
        // the JSON.
        objectMapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, true);
        // When serialization fails, the method returns an empty string instead of throwing, and
        // callers still send that string.
        try {
            json = objectMapper.writeValueAsString(jsonDictionary);
        } catch (JsonProcessingException e) {
            Log.e(TAG,e.getMessage());
            Log.e(TAG,"Unable to convert TelemetryEvent to JSON, returning empty string instead.");
        }

        return json;
    }

    /**
     * De-serializes the provided JSON-formatted string into a TelemetryEvent.
     * @param jsonEvent a well-formed JSON string representing a Telemetry Event.
     * @return the de-serialized TelemetryEvent object or null if unable to convert.
     */
    public static final TelemetryEvent fromJSON (String jsonEvent) {
        TelemetryEvent telemetryEvent = null;
        ObjectMapper objectMapper = new ObjectMapper();
        // Uses the same field visibility as toJSON so that a saved event round-trips. The
        // serialization features below do not affect reading.
        objectMapper.setVisibility(objectMapper.getSerializationConfig().getDefaultVisibilityChecker()
                .withFieldVisibility(JsonAutoDetect.Visibility.ANY)
                .withGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withSetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withCreatorVisibility(JsonAutoDetect.Visibility.NONE));

        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        objectMapper.configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, true);
        objectMapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, true);

        try {
            // Any parse failure, including malformed or mismatched JSON, returns null and is not
            // thrown to the caller.
            telemetryEvent = objectMapper.readValue(jsonEvent, TelemetryEvent.class);

        } catch (IOException e) {
            Log.e("TelemetryEvent", e.getMessage());
            Log.e("TelemetryEvent", "Unable to convert JSON to TelemetryEvent, returning null instead.");
        }

        return telemetryEvent;
    }

    /**
     * Creates a Telemetry Event with a single-Map payload and no optional headers.
     * @param payload a Map containing data for the payload object.
     */
    public TelemetryEvent (Map<String, Object> payload) {
        this.setPayload(payload);
    }

    /**
     * Creates a Telemetry Event with a single-Map payload and a Map of optional headers.
     * @param payload a Map containing data for the payload object.
     * @param headers a Map containing data for the optional headers in the JSON output.
     */
    public TelemetryEvent (Map<String, Object> payload, Map<String, Object> headers) {
        this.setPayload(payload);
        this.setOptionalHeaders(headers);
    }

    /**
     * Creates a Telemetry Event with a List< Map > formatted payload without optional headers.
     * @param payload a List of Maps containing the payload data.
     */
    public TelemetryEvent (List<Map<String, Object>> payload) {
        this.setPayload(payload);
    }

    /**
     * Creates a Telemetry Event with with a List< Map > formatted payload and a Map<> of optional headers.
     * @param payload a List of Maps containing the payload data.
     * @param headers a Map containing the optional header data.
     */
    public TelemetryEvent (List<Map<String, Object>> payload, Map<String, Object> headers) {
        this.setPayload(payload);
        this.setOptionalHeaders(headers);
    }

}
