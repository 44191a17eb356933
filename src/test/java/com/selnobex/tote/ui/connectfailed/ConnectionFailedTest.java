/*
 * With the start.noDrive option, the app boots without a drive; the test checks the Welcome
 * message and that tapping its link opens ConnectionFailedActivity with the connection help.
 */
package com.selnobex.tote.ui.connectfailed;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** No drive plugged in: Welcome says it cannot be reached, and its link opens the connection help. */
public class ConnectionFailedTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve("start.noDrive=true");
    }

    @Test
    public void unreachableDriveLeadsToTheHelp() throws Exception {
        // boot alone is enough here: with no drive, the app stops at Welcome, so none of the
        // first-start taps apply.
        String screens = boot();
        assertTrue(screens, screens.contains("The drive cannot be reached."));
        screens = tap("tv_message_cannot_connect");
        assertTrue(screens, screens.contains("ConnectionFailedActivity") && screens.contains("Cannot connect?"));
    }
}
