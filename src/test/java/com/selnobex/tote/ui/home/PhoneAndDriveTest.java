/*
 * Saves a drive file to the phone, copies it from the drive's PEARL into BACKUP, and copies the
 * phone's saved copy into PEARL/Photos. Each step is checked both on disk and on screen.
 */
package com.selnobex.tote.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** Save to phone, and copies from the drive to the phone and back, through the file sheet and the paste bar. */
public class PhoneAndDriveTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void saveToPhoneAndCopyBetweenPhoneAndDrive() throws Exception {
        drawer();
        tap("PEARL", "Docs", "ibtn_options", "Save to phone");
        File saved = new File(Environment.getExternalStorageDirectory(), "Saved To/notes.txt");
        // Whitespace is collapsed and trimmed before comparing, so line breaks in the saved file
        // compare like single spaces against NOTES.
        assertEquals(NOTES, Files.readString(saved.toPath()).replaceAll("\\s+", " ").trim());
        // A copy within the drive, from PEARL/Docs to BACKUP, using the paste bar.
        String screens = last(tap("ibtn_options", "Copy", "Got it", "Navigate up", "Navigate up", "BACKUP", "Paste"));
        assertTrue(screens, new File(drive, "BACKUP/notes.txt").isFile() && screens.contains("\"notes.txt\""));
        // The other direction: from the phone's Saved to, back onto the drive's PEARL/Photos.
        screens = last(tap("Navigate up", "Saved to", "ibtn_options", "Copy", "Got it", "Navigate up", "PEARL", "Photos", "Paste"));
        assertTrue(screens, new File(drive, "PEARL/Photos/notes.txt").isFile() && screens.contains("\"notes.txt\""));
    }
}
