package com.selnobex.tote.ui.home;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

/** A drive file shared with and opened in another app, which reads it; the file's details; after twenty such actions
 * the rate prompt, whose Feedback writes a mail. */
public class ShareOpenWithTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve("start.settle=1200");
        new File(drive, "PEARL/Docs/zero.txt").createNewFile();
    }

    @Test
    public void shareOpenWithAndFileInfo() throws Exception {
        drawer();
        String screens = tap("PEARL", "Docs", "ibtn_options", "Share", "Notes");
        assertTrue(screens, screens.contains("it reads 40 bytes: \"" + NOTES + "\""));
        screens = tap("ibtn_options#2", "Open with", "Notes"); // an empty file opens as well
        assertTrue(screens, screens.contains("act=android.intent.action.VIEW") && screens.contains("it reads 0 bytes"));
        long song = new File(drive, "PEARL/Music/evening.mp3").length();
        screens = tap("Navigate up", "Music", "ibtn_options", "Open with", "Notes");
        assertTrue(screens, screens.contains("act=android.intent.action.VIEW") && screens.contains("it reads " + song + " bytes"));
        screens = last(tap("ibtn_options", "selected_file_info"));
        assertTrue(screens, screens.contains("FileInfoActivity") && screens.contains("\"evening.mp3\"  #fileInfoTitle"));
        tap("back");
        for (int i = 0; i < 19; i++) { // twenty shares in all, the count of actions after which the app asks for a rating
            tap("ibtn_options", "Share", "Notes");
        }
        screens = tap("Navigate up", "Navigate up", "Settings", "Send feedback");
        assertTrue(screens, screens.contains("a mail to feedback@mail.example: \"App feedback\""));
    }
}
