package com.selnobex.tote.ui.welcome;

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

/** A drive of another vendor: the Welcome screen shows the storage-device compatibility dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeTest {
    private static ServerStandIn server;

    @BeforeClass
    public static void phone() throws Exception {
        server = Phone.serve("start.otherVendor=true");
    }

    @AfterClass
    public static void off() {
        server.stop();
    }

    @Test
    public void driveOfAnotherVendorIsNotSupported() throws Exception {
        Phone phone = new Phone();
        String screens = phone.boot();
        assertTrue(screens, screens.contains("The attached storage device is not supported by this app."));
        screens = phone.tap("OK");
        assertTrue(screens, screens.contains("WelcomeActivity") && !screens.contains("not supported"));
    }
}
