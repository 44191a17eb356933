/*
 * Setup serves a phone that denies the storage prompt. The test only boots and reads the screen
 * text, with no taps.
 */
package com.selnobex.tote.ui.permissionDenial;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** Storage access denied at the prompt: the app explains it on the permission-denied screen. */
public class PermissionDenialTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        // This setting applies to every test in the class, since it runs once before them.
        serve("start.deny=true");
    }

    @Test
    public void deniedStorageLeadsToTheExplanation() throws Exception {
        String screens = boot();
        assertTrue(screens, screens.contains("PermissionDenialActivity") && screens.contains("Allow storage access"));
    }
}
