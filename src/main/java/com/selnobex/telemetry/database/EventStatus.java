/*
 * Defines two event states, each holding the lowercase status text that getValue returns.
 */
package com.selnobex.telemetry.database;

public enum EventStatus {
    NOT_PROCESSED("not_processed"),
    FAILED("failed");

    public final String status;

    EventStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return status;
    }
}
