package com.selnobex.tote.ui.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** A phone with an SD card: the storage details list it, the backup offers it, and once it is taken out the backup
 * drops it. */
public class SdCardTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve("start.sdCard=true");
    }

    @Test
    public void sdCardListedThenTakenOut() throws Exception {
        drawer();
        String screens = last(tap("tv_usage_label"));
        assertTrue(screens, screens.contains("AnalyzeSpaceActivity") && screens.contains("[SD card]"));
        screens = last(tap("back", "Navigate up", "Backup#2"));
        assertTrue(screens, screens.contains("BackupActivity") && screens.contains("\"SD card\"  #backupItemName"));
        screens = last(tap("unmount-sd"));
        assertFalse(screens, screens.contains("\"SD card\""));
    }
}
