/*
 * Acts as another app sending GET_CONTENT: it picks a drive file through the picker and checks the
 * content URI and the text read back from it. It then puts a file in the phone's Saved To folder
 * and checks that the picker's phone entry lists it.
 */
package com.selnobex.tote.ui.documentpicker;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** Another app's GET_CONTENT answered with a drive file that it can read; the picker also lists the phone's Saved To. */
public class DocumentPickTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void pickedDriveFileCanBeRead() throws Exception {
        drawer();
        String screens = tap("pick", "Navigation", "PEARL", "Docs", "notes.txt");
        // The other app must get a content URI, and the bytes it reads from that URI must be the
        // sample notes.
        assertTrue(screens, screens.contains("<- the other app got: content://") && screens.contains("it reads 40 bytes: \"" + NOTES + "\""));
        // The folder is made before the second pick, so the picker finds kept.txt there.
        // createDirectories does not fail if the folder already exists.
        File savedTo = Files.createDirectories(new File(Environment.getExternalStorageDirectory(), "Saved To").toPath()).toFile();
        Files.write(new File(savedTo, "kept.txt").toPath(), "kept for later".getBytes());
        screens = last(tap("pick", "Navigation", "Saved to")); // the picker's phone entry: the phone's Saved To folder
        assertTrue(screens, screens.contains("\"kept.txt\""));
    }
}
