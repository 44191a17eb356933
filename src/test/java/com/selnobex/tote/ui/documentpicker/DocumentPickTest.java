package com.selnobex.tote.ui.documentpicker;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** Another app's GET_CONTENT answered with a drive file that it can read. */
public class DocumentPickTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void pickedDriveFileCanBeRead() throws Exception {
        drawer();
        String screens = tap("pick", "Navigation", "PEARL", "Docs", "notes.txt");
        assertTrue(screens, screens.contains("<- the other app got: content://") && screens.contains("it reads 40 bytes: \"" + NOTES + "\""));
    }
}
