/*
 * Walks Home with the drive attached: the drawer lists both volumes, PEARL opens to its folders,
 * and a file's options sheet offers Rename. Search opens its own screen. The drawer's Eject shows
 * a confirmation and a done message. Pulling the drive out leaves Home without its folders, and
 * plugging it back in goes through LaunchActivity and ends on Home again.
 */
package com.selnobex.tote.ui.home;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** Home with the drive: its volumes in the drawer, a volume opening to its folders, the drawer's eject, and the
 * drive pulled out and plugged in again (LaunchActivity routing back to Home). */
public class DriveTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void volumesOpenEjectDetachAndAttach() throws Exception {
        boot();
        // The same first-start taps as drawer(), but stopping before "Next", so the drawer's first
        // view with both volumes is what gets checked.
        String screens = last(tap("check#1", "check#2", "check#3", "Continue", "Skip", "Done", "Get started", "Navigate up"));
        assertTrue(screens, screens.contains("\"PEARL\"") && screens.contains("\"BACKUP\""));
        screens = last(tap("Next", "Navigate up", "PEARL"));
        assertTrue(screens, screens.contains("\"Docs\"") && screens.contains("\"Photos\""));
        screens = last(tap("Docs", "ibtn_options"));
        assertTrue(screens, screens.contains("\"notes.txt\"") && screens.contains("\"Rename\"  #actionRenameText"));
        screens = last(tap("back", "Search"));
        assertTrue(screens, screens.contains("SearchActivity"));
        tap("back");
        screens = last(tap("Navigate up", "Navigate up", "Eject")); // up from Docs, then the drawer
        assertTrue(screens, screens.contains("[dialog]\n  \"Ejecting Pearl drive\""));
        screens = last(tap("Eject"));
        assertTrue(screens, screens.contains("You can now disconnect Pearl drive."));
        // After unplugging, Home is still shown, but the drive's folders are gone.
        screens = last(tap("OK", "unplug"));
        assertTrue(screens, screens.contains("HomeActivity") && !screens.contains("\"Docs\""));
        screens = tap("plug");
        // Plugging in prints LaunchActivity along the way, and the last screen is Home.
        assertTrue(screens, screens.contains("LaunchActivity") && last(screens).contains("HomeActivity"));
    }
}
