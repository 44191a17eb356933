/*
 * Drives the telemetry client against a local HTTP collector started once for the class, whose
 * address reaches the client through a system property. Before each test the client is initialized
 * again with a fresh UUID and a property map that makes its periodic batch task run every 200 ms.
 * Events are stored in the client's Room database and then sent to the collector as PUT requests.
 * The tests poll both the collector's received list and the count of stored rows not yet
 * processed. The offline test cuts and restores the network through Android's connectivity
 * broadcast.
 */
package com.selnobex.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.selnobex.telemetry.client.Environment;
import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.utilities.RoomDatabaseUtils;
import com.selnobex.telemetry.utilities.TelemetryServerUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.ServerStandIn;

/**
 * The telemetry client as the app sets it up (TelemetryManager: production, Kinesis, cellular,
 * request type "Tote"): events are stored in its Room database and sent to the collector
 * stand-in by the periodic batch task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelemetryClientTest {
    /**
     * Shared by all tests; its received list is cleared before each one.
     */
    private static ServerStandIn collector;
    // Room refuses queries on the main thread, so the stored rows are counted on this one.
    private static final ExecutorService reader = Executors.newSingleThreadExecutor();
    private Application app;
    private final Map<String, String> properties = new HashMap<>();

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = new ServerStandIn().start();
        // Set before any client is initialized, so the client's first sends already go to this
        // server.
        System.setProperty(TelemetryServerUtils.COLLECTOR_PROPERTY, collector.address());
    }

    @AfterClass
    public static void stopCollector() {
        collector.stop();
        // Cleared so the address does not leak into later test classes run in the same JVM.
        System.clearProperty(TelemetryServerUtils.COLLECTOR_PROPERTY);
    }

    @Before
    public void setUpClient() {
        app = RuntimeEnvironment.getApplication();
        // Emptied so the size checks count only this test's deliveries.
        collector.telemetry.clear();
        properties.put("com.selnobex.telemetry.client.environment", Environment.PRODUCTION.name());
        properties.put("com.selnobex.telemetry.client.sendOverCellular", "true");
        properties.put("com.selnobex.telemetry.client.kinesis", "true");
        // The batch task runs every 200 ms instead of every 5 minutes.
        properties.put("com.selnobex.telemetry.client.periodic.interval.milliseconds", "200");
        // The client's default, set again because the client is kept between tests and one changes it.
        properties.put("com.selnobex.telemetry.client.batched.event.size", "100");
        TelemetryClient.init(app, UUID.randomUUID(), "Tote", properties);
    }

    @Test
    public void eventIsStoredAndDeliveredToTheCollector() throws Exception {
        assertEquals(0, send("settings_share_usage_data"));

        waitFor(() -> collector.telemetry.size() == 1);
        ServerStandIn.Received record = collector.telemetry.get(0);
        assertEquals("PUT", record.method);
        assertEquals("/rest/v1/tote/records", record.path);
        assertTrue(record.body, record.body.contains("\"button_id\":\"settings_share_usage_data\""));
        // Once delivered, the event is no longer counted among the stored rows that have not been
        // processed.
        waitFor(() -> stored() == 0);
    }

    @Test
    public void eventIsKeptBackWhileOfflineAndSentOnReconnect() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is saved before it is cut, so it can be restored afterwards.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is how the client is shown the device as offline.
        connectivityChanged(null);

        send("backup_start");
        waitFor(() -> stored() == 1);
        // At a 200 ms interval, one second gives the batch task about five chances to send.
        Thread.sleep(1000); // several runs of the batch task
        assertEquals(0, collector.telemetry.size());
        assertEquals(1, stored());

        // Restoring the network and broadcasting the change lets the stored event go out.
        connectivityChanged(network);
        waitFor(() -> collector.telemetry.size() == 1);
        assertTrue(collector.telemetry.get(0).body.contains("backup_start"));
        waitFor(() -> stored() == 0);
    }

    @Test
    public void batchSizeBelowOneSendsInBatchesOfTheDefaultSize() throws Exception {
        // Set to 0 to test a batch size below one; setUpClient puts 100 back before the next test.
        properties.put("com.selnobex.telemetry.client.batched.event.size", "0");
        TelemetryClient.init(app, UUID.randomUUID(), "Tote", properties);
        send("settings_share_usage_data");
        waitFor(() -> collector.telemetry.size() == 1);
    }

    private static int send(String buttonId) {
        // The single entry is copied into a HashMap, so the payload is a mutable map rather than
        // the fixed singleton.
        Map<String, Object> payload = new HashMap<>(Collections.singletonMap("button_id", buttonId));
        return TelemetryClient.getInstance().sendEvent(new TelemetryEvent(payload));
    }

    /** Android's connectivity broadcast, reaching the receiver the manifest declares. */
    private void connectivityChanged(NetworkInfo network) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper lets the receiver handle the broadcast before this method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int stored() throws Exception {
        // Runs on the reader thread, and get blocks until the count is ready.
        return reader.submit(() -> {
            RoomDatabaseUtils.setup(app);
            return RoomDatabaseUtils.count(EventStatus.NOT_PROCESSED.getValue(), true);
        }).get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 checks 20 ms apart, about ten seconds.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
        }
        // The final check fails the test if the condition never came true.
        assertTrue(condition.call());
    }
}
