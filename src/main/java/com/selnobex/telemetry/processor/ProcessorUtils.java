package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.model.Event;
import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.RoomDatabaseUtils;
import com.selnobex.telemetry.utilities.TelemetryServerUtils;
import com.selnobex.telemetry.utilities.TelemetryUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ProcessorUtils {

    public static final String TAG = "ProcessorUtils";
    /**
     * Returns a list of batches and fills mapOfBacthEvent so that key i holds the database rows
     * that make up batch i. Both must stay aligned because the caller pairs them by index.
     */
    public List<TelemetryEvent> batchPayload(Integer batchSize,List<Event> listEvent,
                     Map<Integer,List<Event>> mapOfBacthEvent,boolean isKinesis) {
        ArrayList<TelemetryEvent> listOfTelemetryEvent = new ArrayList<TelemetryEvent>();
        ArrayList<Map<String, Object>> listPayloadForKinesis = new ArrayList<Map<String, Object>>();

        if (!isKinesis) {
    /* Logic to batch the request
        * 1. Iterate over the events for the corresponding request_type.
        * 2. Extract the json string of telemetry event.
        * 3. Convert it to TelemetryEvent Object.
        * 4. Extract the List Payload/List of Map from the event. If the current size of
        * listPayloadForKinesis is at least the batch size then add it to listOfTelemetry Event
        * and reset the listPayloadForKinesis,
        * and add all data from list of map to listPayloadForKinesis
        * 5. Prepare map of batch with batch number and list of corresponding event.
        * This will help to update the corresponding event status in db
        * 6. once all data is added to list of Map i.e. listPayloadForKinesis,
        * add the data to listOfTelemetryEvent and return it.
        * */

            try {
                // Exceptions abort the whole loop, and the batches built so far are returned. A
                // null result from fromJSON ends up here.
                for (Event e : listEvent) {
                    String eventJson = e.getJson();
                    if (eventJson != null && !eventJson.isEmpty()) {
                        TelemetryEvent telemetryEvent = TelemetryEvent.fromJSON(e.getJson());
                        List<Map<String, Object>> listMap = telemetryEvent.getPayload();
                        // The batch is closed only before the next event is added, and every map
                        // from one event joins the same batch. Batches can therefore exceed
                        // batchSize: with size 2 and events of 3 maps each, every batch holds 3.
                        if (listPayloadForKinesis.size() >= batchSize) {
                            // The list passed to the constructor is added by reference, and
                            // clear() then empties the same object. Finished batches do not keep a
                            // separate copy.
                            listOfTelemetryEvent.add(new TelemetryEvent(listPayloadForKinesis));
                            listPayloadForKinesis.clear();
                        }
                        for (Map<String, Object> m : listMap) {
                            listPayloadForKinesis.add(m);
                        }
                        // This is the index of the batch now being filled. It matches the index
                        // this event's payload will have in the returned list.
                        Integer count = listOfTelemetryEvent.size();
                        if (mapOfBacthEvent.containsKey(count)) {
                            List<Event> eventsList = mapOfBacthEvent.get(count);
                            eventsList.add(e);
                            mapOfBacthEvent.put(count, eventsList);
                        } else {
                            List<Event> eventsList = new ArrayList<Event>();
                            eventsList.add(e);
                            mapOfBacthEvent.put(count, eventsList);
                        }
                    }
                }
                if (listPayloadForKinesis.size() != 0) {
                    listOfTelemetryEvent.add(new TelemetryEvent(listPayloadForKinesis));
                }
            } catch (Exception e) {
                Logger.e(TAG, "Error occurred in batching payloads. Exception - "+e.getMessage());
            }
        } else {
            try {
                for (Event e : listEvent) {
                    String eventJson = e.getJson();
                    if (eventJson != null && !eventJson.isEmpty()) {
                        Map<String, Object> map = TelemetryUtils.stringToJson(eventJson);
                        // Each Kinesis row holds one map, so batches hold exactly batchSize maps,
                        // except the last.
                        if (listPayloadForKinesis.size() == batchSize) {
                            listOfTelemetryEvent.add(new TelemetryEvent(listPayloadForKinesis));
                            listPayloadForKinesis.clear();
                        }
                        listPayloadForKinesis.add(map);
                        Integer count = listOfTelemetryEvent.size();
                        List<Event> eventsList = new ArrayList<Event>();
                        if (mapOfBacthEvent.containsKey(count)) {
                            eventsList = mapOfBacthEvent.get(count);
                            eventsList.add(e);
                            mapOfBacthEvent.put(count, eventsList);
                        } else {
                            eventsList.add(e);
                            mapOfBacthEvent.put(count, eventsList);
                        }
                    }
                }
                if (listPayloadForKinesis.size() != 0) {
                    listOfTelemetryEvent.add(new TelemetryEvent(listPayloadForKinesis));
                }
            } catch (Exception e) {
                Logger.e(TAG, "Error occurred in batching the kinesis Payload. Exception - "+e.getMessage());
                e.printStackTrace();
            }
        }
        return listOfTelemetryEvent;
    }
    public void processedBatchedEvent(int batchSize,UUID uuid) {
         /*Logic to process batched event
        ** 1.Process all the non-kinesis events first and then the kinesis events.
        ** 2.Fetch the distinct request type from db and iterate it for each
        *    corresponding request type.
        ** 3.Fetch the all events for the request type corresponding to request type and
        *    pass it to batch process method.
        *** 4.Prepare map of batch with batch number and list of corresponding event.
        *    This will help to update the corresponding event status in db
        ** 5.Once data is batched, call toJSON for each batch with the client id
        *    and request type.
        * 6. Make server call and with each response, update the status of event related
        *  to batch number in db.
        * */
        String requestType;
        // The non-Kinesis pass runs first. The flag affects toJSON and the lookups below, so the
        // order of setting it matters.
        TelemetryUtils.setKinesisRequest(false);

        Map<String, List<String>> sqlResponseMap=RoomDatabaseUtils.fetchDistinctRequestTypeAndOptionalHeader();

        if (sqlResponseMap != null && !sqlResponseMap.isEmpty()) {
            List<String> listRequestType = sqlResponseMap.get("requestType");
            List<String> listOptionalHeader = sqlResponseMap.get("optionalHeader");
            if (listRequestType != null && !listRequestType.isEmpty()) {
                for (int request = 0; request < listRequestType.size(); request++) {
                    requestType = listRequestType.get(request);
                    // Assumes the request type and header lists come back aligned by index and
                    // have the same length.
                    List<Event> bronzeEventList = TelemetryUtils.getTelemetryEventByRequestTypeAndOptionalHeaders(requestType,listOptionalHeader.get(request), TelemetryUtils.isKinesisRequest());
                    if (bronzeEventList == null || bronzeEventList.isEmpty()) {
                        Logger.d(TAG, "No events present with status '" + EventStatus.NOT_PROCESSED.getValue() + "' in db");
                        continue;
                    }
                    Map<Integer, List<Event>> batchListWithBatchNoAsKey = new LinkedHashMap<Integer, List<Event>>();
                    List<TelemetryEvent> listOfTelemetryEvent = batchPayload(batchSize, bronzeEventList, batchListWithBatchNoAsKey, TelemetryUtils.isKinesisRequest());
                    for (int telemetryEvent = 0; telemetryEvent < listOfTelemetryEvent.size(); telemetryEvent++) {
                        // Batch index equals the map key. Null is returned if batchPayload stopped
                        // early and no rows were recorded for that index.
                        List<Event> listOfeventForBatchNumber = batchListWithBatchNoAsKey.get(telemetryEvent);
                        //Will make server call and handle response on based of that update db
                        String json = listOfTelemetryEvent.get(telemetryEvent).toJSON(uuid,requestType);
                        int responseCode = TelemetryServerUtils.doHttp(json, TelemetryUtils.isKinesisRequest());
                        processedEventsHandler(responseCode, listOfeventForBatchNumber, json, TelemetryUtils.isKinesisRequest());
                    }
                }
            } else {
                Logger.d(TAG, "No Request Type found in db");
            }
        } else {
            Logger.d(TAG, "No Request Type found in db");
        }

        // The flag stays true after this method returns and affects later toJSON calls.
        TelemetryUtils.setKinesisRequest(true);

        List<String> requestTypeList;
        requestTypeList = RoomDatabaseUtils.fetchDistinctRequestType();
        if (requestTypeList != null && !requestTypeList.isEmpty()) {

            for (String requestTypeString : requestTypeList) {
                List<Event> listOfKinesisEvent = TelemetryUtils.getTelemetryEventsByRequestType(requestTypeString, TelemetryUtils.isKinesisRequest());
                // Throws if the lookup returns null.
                if (listOfKinesisEvent.size() <= 0) {
                    Logger.d(TAG, "No Request Type found in db");
                    continue;
                }
                Map<Integer, List<Event>> mapOfbatchListWithBatchNoAsKey = new LinkedHashMap<Integer, List<Event>>();
                List<TelemetryEvent> listOfTelemetryEvent = batchPayload(batchSize, listOfKinesisEvent, mapOfbatchListWithBatchNoAsKey, TelemetryUtils.isKinesisRequest());
                if (listOfTelemetryEvent != null && !listOfTelemetryEvent.isEmpty()) {
                    for (int telemetryEvent = 0; telemetryEvent < listOfTelemetryEvent.size(); telemetryEvent++) {
                        List<Event> listOfeventForBatchNumber = mapOfbatchListWithBatchNoAsKey.get(telemetryEvent);
                        //Will make server call and handle response on based of that update db
                        String json = listOfTelemetryEvent.get(telemetryEvent).toJSON(uuid,requestTypeString);
                        int responseCode = TelemetryServerUtils.doHttp(json, TelemetryUtils.isKinesisRequest());
                        processedEventsHandler(responseCode, listOfeventForBatchNumber, json, TelemetryUtils.isKinesisRequest());
                    }
                } else {
                    Logger.d(TAG, "No Kinesis events present with status '" + EventStatus.NOT_PROCESSED.getValue() + "' in db");
                    continue;
                }
            }
        }
    }

    /**
     * Codes not handled here, such as other 5xx or 3xx, leave the rows untouched in the database.
     */
    public void processedEventsHandler(int responseCode, List<Event> listEvent, String json, boolean isKinesis) {
         /* 1. if Reponse is 204 NO_CONTENT or 200 then delete all event
         * from db corresponding to batch with batch Number
         * 2. if response is 503 or 504 do call reprocessEvents function again
         * 3. for 4xx status code event is a failed event, update its status from db
         * */

        if (responseCode == HttpURLConnection.HTTP_NO_CONTENT || responseCode == HttpURLConnection.HTTP_OK) {
            Logger.d(TAG, "Event Processed Successfully, deleting it");
            RoomDatabaseUtils.delete(listEvent, isKinesis);
            TelemetryUtils.deleteEventsInRetryEventCountMap(listEvent);
        } else if (responseCode >= 400 && responseCode <= 500) {
            Logger.d(TAG, "Unable to send message - bad request. JSON = " + json);
            TelemetryUtils.updateStatus(listEvent, EventStatus.FAILED.getValue(), isKinesis);
        } else if (responseCode == 503 || responseCode == 504) {
            Logger.d(TAG, "Not able to send events successfully, will retry later.");
            TelemetryUtils.reprocessEvents(listEvent, isKinesis);

        }
    }
}
