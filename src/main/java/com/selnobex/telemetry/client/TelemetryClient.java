/*
 * Holds one process-wide telemetry client. init checks its arguments, builds the instance once
 * under a class lock, then merges the caller's properties over the defaults and picks an event
 * processor from the processorMode property. Callers then reach the client through getInstance and
 * pass events to sendEvent, which checks the payload and the enabled flag before handing the event
 * to the chosen processor. All settings live in one Properties object that the constructor fills
 * with defaults and setup overwrites. close clears the static reference, so getInstance throws
 * until init runs again.
 */
package com.selnobex.telemetry.client;

import android.content.Context;
import android.util.Log;

import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.processor.AsCapableProcessor;
import com.selnobex.telemetry.processor.AsReceivedProcessor;
import com.selnobex.telemetry.processor.PeriodicBatchedProcessor;
import com.selnobex.telemetry.processor.Processor;
import com.selnobex.telemetry.processor.VolumeBatchedProcessor;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;
import com.selnobex.telemetry.utilities.TelemetryConstants;
import com.selnobex.telemetry.utilities.TelemetryUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public final class TelemetryClient
{
    public static final String TAG = "TelemetryClient";
    /**
     * Holds the constructor defaults plus the overrides from setup; sendEvent reads the enabled
     * flag from here on every call.
     */
    public Properties properties;
    public Context context;
    /**
     * Stays null until setup runs, so an enabled sendEvent needs init to have finished first.
     */
    public Processor processor;
    /**
     * Volatile so the unlocked null checks in init and getInstance see a fully built instance.
     */
    public static volatile TelemetryClient client = null;

    /**
     * Only fills in defaults and chooses no processor, so a client built here rather than through
     * init has a null processor.
     */
    public TelemetryClient(Context context, UUID clientId, String requestType)
    {
        this.properties = new Properties();
        this.context = context;

        this.properties.setProperty("com.selnobex.telemetry.client.client_id", clientId.toString());
        this.properties.setProperty("com.selnobex.telemetry.client.request_type", requestType);
        this.properties.setProperty("com.selnobex.telemetry.client.log.level", "info");
        this.properties.setProperty("com.selnobex.telemetry.client.log.file.count.max", "10");
        this.properties.setProperty("com.selnobex.telemetry.client.log.file.size.max", "26214400");
        this.properties.setProperty("com.selnobex.telemetry.client.enabled", "true");
        this.properties.setProperty("com.selnobex.telemetry.client.environment", TelemetryConstants.ENVIRONMENT_DEFAULT.toUpperCase());
        this.properties.setProperty("com.selnobex.telemetry.client.sendOverCellular", "true");
        this.properties.setProperty("com.selnobex.telemetry.client.processorMode", TelemetryConstants.PROCESSOR_MODE_DEFAULT);
        this.properties.setProperty("com.selnobex.telemetry.client..ascapable.processor.queue.size", "500");
        this.properties.setProperty("com.selnobex.telemetry.client.batched.event.size", "100");
        // 300000 milliseconds is five minutes between periodic sends; the retry interval below,
        // 600000, is ten minutes.
        this.properties.setProperty("com.selnobex.telemetry.client.periodic.interval.milliseconds", "300000");
        this.properties.setProperty("com.selnobex.telemetry.client.network.retry.max", "3");
        this.properties.setProperty("com.selnobex.telemetry.client.network.retry.factor", "1.5");
        this.properties.setProperty("com.selnobex.telemetry.client.file.retry.max", "5");
        this.properties.setProperty("com.selnobex.telemetry.client.retry.failed.interval.milliseconds", "600000");
        this.properties.setProperty("com.selnobex.telemetry.client.retry.failed.threshold", "100");
        this.properties.setProperty("com.selnobex.telemetry.client.kinesis", "false");
        
        
        this.properties.setProperty("log.tag." + TAG, String.valueOf(Log.DEBUG));
        this.properties.setProperty("log.tag.TelemetryEvent", String.valueOf(Log.DEBUG));
        this.properties.setProperty("log.tag.TelemetryEvent", String.valueOf(Log.DEBUG));
    }

    /**
     * Runs on every init call, including repeat ones. Each non-null map value replaces the current
     * property, the Kinesis flags are pushed to TelemetryUtils, and then the processor is chosen.
     * A null map keeps the current properties and skips the logging loop.
     */
    private void setup(UUID uuid, String str, Map<String, String> map)
    {
        try {
            NetworkChangeReceiver.init(context);
            if(map != null)
            {
                String propKey = null;
                String propValue = null;

                // This cap applies to both batch-size keys. A batched.event.size of "800" is
                // stored as "500", while "200" is kept. Values are compared as ints, so a
                // non-numeric value throws and jumps to the catch.
                String maxEventSize = "500";
                Set<String> keys = map.keySet();

                for(Iterator i = keys.iterator(); i.hasNext(); )
                {
                    propKey = (String)i.next();
                    propValue = map.get(propKey);

                    // Skipping null values means the map can never erase a default.
                    if(propValue != null)
                    {
                        if(propKey.equals("com.selnobex.telemetry.client.batched.event.size")){
                            if(Integer.parseInt(propValue) > Integer.parseInt(maxEventSize)){
                                propValue = maxEventSize;
                            }
                        }
                        else if(propKey.equals("com.selnobex.telemetry.client.volume.batch.threshold") && Integer.parseInt(propValue) > Integer.parseInt(maxEventSize)){
                            propValue = maxEventSize;
                        }

                        this.properties.setProperty(propKey, propValue);
                    }
                }

                // Reads the merged value, so the constructor's "false" applies when the map leaves
                // the key out.
                TelemetryUtils.setUsingKinesis(this.properties.get("com.selnobex.telemetry.client.kinesis").toString());
                TelemetryUtils.setKinesisRequest(TelemetryUtils.isUsingKinesis());

                // Log the loaded properties.
                for (Object property : this.properties.keySet())
                {
                    Logger.d(TAG,"[LOADED PROPERTY] " + property + ": " + this.properties.getProperty((String) property));
                }
            }

            // valueOf needs the exact constant name, such as PeriodicBatched. An unknown or
            // missing name throws, and the catch then picks PeriodicBatched.
            switch (ProcessorMode.valueOf(this.properties.getProperty("com.selnobex.telemetry.client.processorMode"))) {
                case AsReceived:
                    this.processor = AsReceivedProcessor.getInstance();
                    break;
                case PeriodicBatched:
                    this.processor = PeriodicBatchedProcessor.getInstance();
                    break;
                case AsCapable:
                    this.processor = AsCapableProcessor.getInstance();
                    break;
                case VolumeBatched:
                    this.processor = VolumeBatchedProcessor.getInstance();
                    break;
                default:
                    Logger.d(TAG,"Didn't match processor, going with default of PeriodicBatchedProcessor.");
                    this.processor = PeriodicBatchedProcessor.getInstance();
                    break;
            }

            // Written after the processor choice, so on a repeat init the new id and type replace
            // the first ones. If an earlier step throws, the old values stay.
            this.properties.setProperty("com.selnobex.telemetry.client.client_id", uuid.toString());
            this.properties.setProperty("com.selnobex.telemetry.client.request_type", str);
        } catch (Exception e) {
            Logger.e(TAG,"Unable to set ProcessorMode: " + e.getMessage());
            Logger.d(TAG,"Defaulting Processor Mode to PeriodicBatched");
            this.processor = PeriodicBatchedProcessor.getInstance();
        }
    }

    /**
     * Throws rather than returning null when init has never run or close has cleared the client.
     */
    public static TelemetryClient getInstance() {
        if (client == null) {
            throw new IllegalStateException("Client not initialized, call init(...) before calling getInstance().");
        }
        return client;
    }

    public Properties getProperties() {
        return this.properties;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Rejects a null context, a null id and a null or empty type before anything else.
     * Double-checked locking builds the client only once. Later calls keep the first context and
     * the constructor defaults, but still run setup with the new id, type and map.
     */
    public static void init(Context context, UUID id, String type, Map<String, String> properties) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        } else if (id == null) {
            throw new IllegalArgumentException("clientId cannot be null");
        } else if (type == null || type.equals("")) {
            throw new IllegalArgumentException("requestType cannot be null or empty");
        }
        if (client == null) {
            synchronized (TelemetryClient.class) {
                if (client == null) {
                    TelemetryClient.client = new TelemetryClient(context, id, type);
                }
            }
        } else {
            Logger.d(TAG,"Telemetry client has already been initialized, skipping initialization attempt.");
        }
        // Runs outside the lock and on every call, applying this call's settings to whichever
        // instance exists.
        TelemetryClient.client.setup(id, type, properties);
    }

    /**
     * Returns 1 when the event has no payload entries and 0 when telemetry is disabled; otherwise
     * it returns whatever the processor returns. The enabled flag is read on each call, so a
     * change takes effect on the next event.
     */
    public int sendEvent(TelemetryEvent event)
    {
        int nRtnValue = 0;
        if (event.getPayload().size() > 0) {
            if (Boolean.parseBoolean(this.properties.getProperty("com.selnobex.telemetry.client.enabled"))) {
                nRtnValue = this.processor.processEvent(event);
            } else {
                Logger.i(TAG,"Telemetry client disabled by configuration.  Event not processed.");
            }
        }
        else
        {
            nRtnValue = 1;
            Logger.e(TAG,"Event did not contain any payloads, nothing to process.");
        }

        return nRtnValue;
    }

    /**
     * Only clears the static reference, so getInstance throws and the next init builds a new
     * client with fresh defaults.
     */
    public void close() {
        client = null;
    }
}
