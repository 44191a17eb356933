/*
 * Starts a local collector, initialises the telemetry client with a 200 ms batch interval, and
 * builds a TelemetryManager over preferences the test controls. The test turns
 * share_usage_data_permission off and on around two posted click events, then waits until the
 * collector has one request and no unprocessed rows remain. That request must name only the event
 * posted with consent on.
 */
package com.selnobex.tote.analytics.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.cache.PrefsUtils;

import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.utilities.RoomDatabaseUtils;
import com.selnobex.telemetry.utilities.TelemetryServerUtils;
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import stubs.ServerStandIn;

/**
 * The app's telemetry as BaseApplication builds it (TelemetryManager over PrefsUtils): an event
 * posted while the user's consent (share_usage_data_permission) is off is kept back; one posted
 * after consent is given reaches the collector stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelemetryManagerTest {
    /**
     * Holds the requests it receives; the test reads the first one's body.
     */
    private static ServerStandIn collector;

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = new ServerStandIn().start();
        // Set before init so the client sends to this collector; cleared again after the class.
        System.setProperty(TelemetryServerUtils.COLLECTOR_PROPERTY, collector.address());
    }

    @AfterClass
    public static void stopCollector() {
        collector.stop();
        System.clearProperty(TelemetryServerUtils.COLLECTOR_PROPERTY);
    }

    @Test
    public void eventIsKeptBackWhileConsentIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The batch task runs every 200 ms instead of every 5 minutes; TelemetryManager keeps it.
        TelemetryClient.init(app, UUID.randomUUID(), "Tote", Collections.singletonMap(
                "com.selnobex.telemetry.client.periodic.interval.milliseconds", "200"));
        // A preferences file of the test's own, so consent is set only by this test.
        PrefsUtils prefs = new PrefsUtils(app.getSharedPreferences("telemetry_test", Context.MODE_PRIVATE));
        TelemetryManager manager = new TelemetryManager(app, prefs);

        // apply() updates the in-memory preferences at once, so the next post already sees consent
        // off.
        prefs.getPrefs().edit().putBoolean("share_usage_data_permission", false).apply();
        manager.postClickInformation(new ButtonClickEvent("consent_off_click"));
        // Consent turns on between the two posts, so only the second event may be sent.
        prefs.getPrefs().edit().putBoolean("share_usage_data_permission", true).apply();
        manager.postClickInformation(new ButtonClickEvent("consent_on_click"));

        waitFor(() -> collector.telemetry.size() == 1);
        // Waiting for an empty store as well means any stored event has been sent, so the final
        // count also catches a second request.
        waitFor(() -> stored(app) == 0);
        String body = collector.telemetry.get(0).body;
        assertTrue(body, body.contains("consent_on_click"));
        assertFalse(body, body.contains("consent_off_click"));
        assertEquals(1, collector.telemetry.size());
    }

    private static int stored(Application app) throws Exception {
        // Room refuses queries on the main thread.
        return Executors.newSingleThreadExecutor().submit(() -> {
            RoomDatabaseUtils.setup(app);
            return RoomDatabaseUtils.count(EventStatus.NOT_PROCESSED.getValue(), true);
        }).get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 20 ms, about 10 s; the last check is the one asserted.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
