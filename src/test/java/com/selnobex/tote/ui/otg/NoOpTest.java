/*
 * Setup starts the served phone with USB host turned off. The test boots it, checks the screen
 * reached and taps OK.
 */
package com.selnobex.tote.ui.otg;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** A phone without USB host: the splash leads to the "USB OTG not supported" screen, whose OK closes the app. */
public class NoOpTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve("start.usbHost=false");
    }

    @Test
    public void phoneWithoutUsbHostCannotUseTheDrive() throws Exception {
        String screens = boot();
        assertTrue(screens, screens.contains("NoOpActivity") && screens.contains("USB OTG not supported"));
        // This checks the whole output of the tap, not only its last screen.
        assertTrue(tap("OK").contains("the app has closed"));
    }
}
