package com.selnobex.tote.ui.permissionDenial;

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

/** Storage access denied at the prompt: the app explains it on the permission-denied screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionDenialTest {
    private static ServerStandIn server;

    @BeforeClass
    public static void phone() throws Exception {
        server = Phone.serve("start.deny=true");
    }

    @AfterClass
    public static void off() {
        server.stop();
    }

    @Test
    public void deniedStorageLeadsToTheExplanation() throws Exception {
        Phone phone = new Phone();
        String screens = phone.boot();
        assertTrue(screens, screens.contains("PermissionDenialActivity") && screens.contains("Allow storage access"));
    }
}
