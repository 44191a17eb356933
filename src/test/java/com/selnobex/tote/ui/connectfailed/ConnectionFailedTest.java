package com.selnobex.tote.ui.connectfailed;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.Phone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.ServerStandIn;

/** No drive plugged in: Welcome says it cannot be reached, and its link opens the connection help. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectionFailedTest {
    private static ServerStandIn server;

    @BeforeClass
    public static void phone() throws Exception {
        server = Phone.serve("start.noDrive=true");
    }

    @AfterClass
    public static void off() {
        server.stop();
    }

    @Test
    public void unreachableDriveLeadsToTheHelp() throws Exception {
        Phone phone = new Phone();
        String screens = phone.boot();
        assertTrue(screens, screens.contains("The drive cannot be reached."));
        screens = phone.tap("tv_message_cannot_connect");
        assertTrue(screens, screens.contains("ConnectionFailedActivity") && screens.contains("Cannot connect?"));
    }
}
