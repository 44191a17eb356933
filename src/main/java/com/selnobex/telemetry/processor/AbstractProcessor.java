/*
 * Base for processors that, on construction, read the telemetry client's properties and keep the
 * request type and client id later passed to event serialization.
 */
package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.client.TelemetryClient;

import java.util.Properties;
import java.util.UUID;

public abstract class AbstractProcessor implements Processor {

    public Properties properties = TelemetryClient.getInstance().getProperties();
    public String requestType = properties.getProperty("com.selnobex.telemetry.client." +
            "request_type");
    public UUID clientId = UUID.fromString(properties.getProperty("com.selnobex.telemetry.client." +
            "client_id"));

}
