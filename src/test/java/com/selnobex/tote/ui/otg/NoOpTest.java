package com.selnobex.tote.ui.otg;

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

/** A phone without USB host: the splash leads to the "USB OTG not supported" screen, whose OK closes the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoOpTest {
    private static ServerStandIn server;

    @BeforeClass
    public static void phone() throws Exception {
        server = Phone.serve("start.usbHost=false");
    }

    @AfterClass
    public static void off() {
        server.stop();
    }

    @Test
    public void phoneWithoutUsbHostCannotUseTheDrive() throws Exception {
        Phone phone = new Phone();
        String screens = phone.boot();
        assertTrue(screens, screens.contains("NoOpActivity") && screens.contains("USB OTG not supported"));
        assertTrue(phone.tap("OK").contains("the app has closed"));
    }
}
