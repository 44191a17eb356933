/*
 * Event processing modes; TelemetryClient matches each constant name to one processor.
 */
package com.selnobex.telemetry.client;

public enum ProcessorMode
{
    AsReceived,AsCapable,PeriodicBatched,VolumeBatched,
}
