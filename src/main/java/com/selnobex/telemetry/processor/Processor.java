package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.model.TelemetryEvent;

/**
 * Interface to be implemented by processors (handlers to deal with individual TelemetryEvents.)
 */
public interface Processor {
    /**
     * Simply processes a TelemetryEvent -- behavior dependent on implementing class.
     * @param Event the TelemetryEvent to process.
     * @return 0 if handled successfully, 1 if not.
     */
    int processEvent (TelemetryEvent Event);
}
