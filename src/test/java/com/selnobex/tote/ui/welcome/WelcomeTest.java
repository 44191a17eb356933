/*
 * Setup serves a phone whose drive is from another vendor. The test boots, reads the dialog and
 * dismisses it.
 */
package com.selnobex.tote.ui.welcome;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** A drive of another vendor: the Welcome screen shows the storage-device compatibility dialog. */
public class WelcomeTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve("start.otherVendor=true");
    }

    @Test
    public void driveOfAnotherVendorIsNotSupported() throws Exception {
        String screens = boot();
        assertTrue(screens, screens.contains("The attached storage device is not supported by this app."));
        screens = tap("OK");
        // The tap's whole output holds no dialog text, so the dialog did not come back after OK.
        assertTrue(screens, screens.contains("WelcomeActivity") && !screens.contains("not supported"));
    }
}
