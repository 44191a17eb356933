/*
 * Plain mutable holder that carries one telemetry event between the code and its table; every
 * field is a boxed or reference type, so each can be null until it is set.
 */
package com.selnobex.telemetry.model;

/**
 * One stored event: a row of the TelemetryEvent table (id, request_type, json, optional_headers,
 * status, is_kinesis_event), read and written by TelemetryEventDAO_Impl.
 */
public class Event {

    /**
     * A boxed Integer, so it can hold null where no id is known.
     */
    public Integer id;
    public String requestType;
    public String json;
    public String optionalHeaders;
    public String status;
    /**
     * Boxed, so null stays distinct from false.
     */
    public Boolean kinesisEvent;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getOptionalHeaders() {
        return optionalHeaders;
    }

    public void setOptionalHeaders(String optionalHeaders) {
        this.optionalHeaders = optionalHeaders;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setKinesisEvent(Boolean kinesisEvent) {
        this.kinesisEvent = kinesisEvent;
    }
}
