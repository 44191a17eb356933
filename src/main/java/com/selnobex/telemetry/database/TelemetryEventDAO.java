/*
 * Declares the event-table queries: the two raw-query methods take a caller-built
 * SupportSQLiteQuery, the rest filter by status, request type, optional header and the
 * is_kinesis_event flag, and delete and update act on arrays of row ids.
 */
package com.selnobex.telemetry.database;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.selnobex.telemetry.model.Event;

import java.util.List;

public interface TelemetryEventDAO
{
    /*
     * Raw Query
     */
    Event insert(SupportSQLiteQuery query);

    List<Event> fetchDistinctRequestTypeAndOptionalHeader(SupportSQLiteQuery query);

    /*
     * Queries
     */
    List<String> fetchDistinctRequestType(boolean isKinesisEvent);

    List<Event> getByRequestTypeAndStatus(String requestType, String status, boolean isKinesisEvent);

    List<Event> getByRequestTypeAndOptionalHeaderAndStatus(String requestType, String optionalHeader, String status, boolean isKinesisEvent);

    List<Event> fetch(String status, Integer limit, boolean isKinesisEvent);

    Integer count(String status, boolean isKinesisEvent);

    void delete(Integer[] ids, boolean isKinesisEvent);

    void update(String status, Integer[] ids, boolean isKinesisEvent);
}
