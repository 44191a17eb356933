package com.selnobex.tote.ui.home;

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

/**
 * Home with the drive: its volumes in the drawer, a volume opening to its folders, the drawer's eject, and the
 * drive pulled out and plugged in again (LaunchActivity routing back to Home).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriveTest {
    private static ServerStandIn server;

    @BeforeClass
    public static void phone() throws Exception {
        server = Phone.serve();
    }

    @AfterClass
    public static void off() {
        server.stop();
    }

    @Test
    public void volumesOpenEjectDetachAndAttach() throws Exception {
        Phone phone = new Phone();
        phone.boot();
        String screens = Phone.last(phone.tap("check#1", "check#2", "check#3", "Continue", "Skip", "Done", "Get started", "Navigate up"));
        assertTrue(screens, screens.contains("\"PEARL\"") && screens.contains("\"BACKUP\""));
        screens = Phone.last(phone.tap("Next", "Navigate up", "PEARL"));
        assertTrue(screens, screens.contains("\"Docs\"") && screens.contains("\"Photos\""));
        screens = Phone.last(phone.tap("Navigate up", "Eject", "Eject"));
        assertTrue(screens, screens.contains("You can now disconnect Pearl drive."));
        screens = Phone.last(phone.tap("OK", "unplug"));
        assertTrue(screens, screens.contains("HomeActivity") && !screens.contains("\"Docs\""));
        screens = phone.tap("plug");
        assertTrue(screens, screens.contains("LaunchActivity") && Phone.last(screens).contains("HomeActivity"));
    }
}
