/*
 * Shares a drive file twenty times, then opens Settings and expects the rating dialog. Tapping
 * Rate must hand a market details link to another app.
 */
package com.selnobex.tote.ui.home;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** After the twenty share actions that the app counts, the next screen asks for a rating; Rate opens the app's page in
 * the store it came from. */
public class RateAppTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        // The start.settle option is passed to the start as a system property before the app is
        // created.
        serve("start.settle=1200");
    }

    @Test
    public void ratePromptAfterShares() throws Exception {
        drawer();
        tap("PEARL", "Docs");
        // Twenty shares, the count the dialog below waits for.
        for (int i = 0; i < 20; i++) {
            tap("ibtn_options", "Share", "Notes");
        }
        String screens = last(tap("Navigate up", "Navigate up", "Settings"));
        assertTrue(screens, screens.contains("[dialog]\n  \"Enjoying the app?\"\n  \"Enjoying the app? Rate it on Google Play.\""));
        screens = tap("Rate the app");
        assertTrue(screens, screens.contains("-> to another app: Intent { act=android.intent.action.VIEW dat=market://details/"));
    }
}
