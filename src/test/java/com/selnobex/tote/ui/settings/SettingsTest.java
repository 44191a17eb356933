/*
 * Setup serves a phone with the app marked as installed by hand, which the update path needs. One
 * test then goes through the settings entries in turn, checking the browser listing, outgoing
 * intents, toasts and the hand-off to the installer.
 */
package com.selnobex.tote.ui.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** Show hidden files takes effect at once in the browser; the user manual opens the address the server's list gives;
 * Report a problem writes a mail with the feedback report; a magic code unlocks its feature, a wrong one is refused;
 * App version (the app installed by hand) finds the server's update, downloads it and hands it to the installer. */
public class SettingsTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve("start.sideloaded=true");
    }

    @Test
    public void hiddenFilesManualReportMagicCodeAndAppUpdate() throws Exception {
        drawer();
        String screens = last(tap("PEARL"));
        assertFalse(screens, screens.contains("\".private.txt\""));
        // The listing is opened again after the switch, so the change shows without a restart.
        screens = last(tap("Navigate up", "Settings", "switch_view", "back", "Navigate up", "PEARL"));
        assertTrue(screens, screens.contains("\".private.txt\""));
        screens = tap("Navigate up", "Settings", "scroll", "User manual");
        assertTrue(screens, screens.contains("a browser opens https://docs.example/manuals/onetouch-ssd/"));
        screens = tap("Report a problem", "Report a problem");
        assertTrue(screens, screens.contains("a mail to support@vendor.example: \"Problem report, version 01.00.26.01\"")
                && screens.contains("bytes: \"App version : 01.00.26.01"));
        screens = tap("back", "Magic features", "textInputLayout=12345", "OK");
        // 12345 is refused with a toast and nothing opens; 11111 then opens the feature screen.
        assertTrue(screens, screens.contains("toast: 12345 is not a valid code"));
        screens = last(tap("Magic features", "textInputLayout=11111", "OK"));
        assertTrue(screens, screens.contains("LanbeLioActivity") && screens.contains("\"BACKUP_FEATURE\"  #feature_text"));
        tap("back");
        // The tap output is kept whole, and last picks the final screen inside the assertion.
        screens = tap("App version");
        assertTrue(screens, last(screens).contains("\"Version 01.00.27.01\"") && last(screens).contains("\"Update\"  #btn_update"));
        // The whole output is checked, since the installer intent and the bytes it reads are
        // reported along the way.
        screens = tap("Update"); // the download whose md5 the list gives, handed to the installer
        assertTrue(screens, screens.contains("typ=application/vnd.android.package-archive")
                && screens.contains("it reads 98 bytes: \"Stand-in for the app update package"));
    }
}
