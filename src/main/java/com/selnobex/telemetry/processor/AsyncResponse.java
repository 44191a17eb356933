package com.selnobex.telemetry.processor;

/**
 * Implementers may leave processFinish empty, as AsCapableProcessor does.
 */
@SuppressWarnings("EmptyMethod")
public interface AsyncResponse {

    // Post-process processing for the background task.
    void processFinish(String output);
}
