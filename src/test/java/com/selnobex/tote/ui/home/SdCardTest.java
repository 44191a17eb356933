package com.selnobex.tote.ui.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/** A phone with an SD card: the storage details list it, the backup offers it and backs its document up to the drive's
 * SdCard folder, and once it is taken out the backup drops it. */
public class SdCardTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve("start.sdCard=true");
    }

    @Test
    public void sdCardListedBackedUpThenTakenOut() throws Exception {
        drawer();
        Files.writeString(Path.of("target/phone-test/phone/sdcard/card-note.txt"), "On the card");
        String screens = last(tap("tv_usage_label"));
        assertTrue(screens, screens.contains("AnalyzeSpaceActivity") && screens.contains("[SD card]"));
        screens = tap("back", "Navigate up", "Backup#2", "checkbox#4", "Back up now");
        assertTrue(screens, screens.contains("\"SD card\"  #backupItemName") && screens.contains("notification: Pearl | Backup completed"));
        assertTrue(new File(drive, "BACKUP/Mobile Touch Backups/robolectric/SdCard/DOCUMENT/card-note__0.txt").isFile());
        screens = last(tap("unmount-sd"));
        assertFalse(screens, screens.contains("\"SD card\""));
    }
}
