/*
 * Places a photo and a small note on the SD card before the app starts, then backs the card up and
 * checks its document on the drive. The storage analysis must count the card's two files on its
 * own tab and none of them on the phone's. Unmounting the card while its tab is showing must
 * neither stop the app nor leave that tab behind, and the backup must stop offering the card.
 */
package com.selnobex.tote.ui.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/** A phone with an SD card: the backup offers it and backs its document up to the drive's SdCard folder, the storage
 * details count its photo and document (and the phone's tab none of them), and once it is taken out while its tab shows,
 * the storage details drop that tab without the app stopping and the backup drops the card. */
public class SdCardTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve("start.sdCard=true");
    }

    @Test
    public void sdCardListedBackedUpThenTakenOut() throws Exception {
        // The card's folder is filled before drawer(), so the app finds the files when it starts.
        Path card = Path.of("target/phone-test/phone/sdcard");
        Files.createDirectories(card.resolve("DCIM"));
        // REPLACE_EXISTING lets the copy succeed even if pier.jpg is already there from an earlier
        // run.
        Files.copy(Path.of("stubs/phone/DCIM/Camera/harbour.jpg"), card.resolve("DCIM/pier.jpg"), StandardCopyOption.REPLACE_EXISTING);
        // "On the card" is 11 characters, which is the "11 B" the analysis shows below.
        Files.writeString(card.resolve("card-note.txt"), "On the card");
        drawer();
        String screens = tap("Backup#2", "checkbox#4", "Back up now");
        assertTrue(screens, screens.contains("\"SD card\"  #backupItemName") && screens.contains("notification: Pearl | Backup completed"));
        // The card's document is backed up under the robolectric folder's SdCard part, with the
        // same "__0" suffix.
        assertTrue(new File(drive, "BACKUP/Mobile Touch Backups/robolectric/SdCard/DOCUMENT/card-note__0.txt").isFile());
        screens = last(tap("back", "Navigate up", "tv_usage_label", "SD card"));
        assertTrue(screens, screens.contains("AnalyzeSpaceActivity") && screens.contains("\"2 files\"")
                && screens.contains("\"8.32 KB, 1 files\"") && screens.contains("\"11 B, 1 files\"") && !screens.contains("Drive battery"));
        screens = last(tap("Phone"));
        // The phone's tab counts none of the card's files.
        assertFalse(screens, screens.contains("8.32 KB") || screens.contains("11 B") || screens.contains("Drive battery"));
        screens = tap("SD card", "unmount-sd");
        // The card is unmounted while its tab shows; the app must keep running, and the last
        // screen must no longer have an SD card tab.
        assertFalse(screens, screens.contains("the app stopped") || last(screens).contains("\"SD card\""));
        screens = last(tap("back", "Navigate up", "Backup#2"));
        assertFalse(screens, screens.contains("\"SD card\""));
    }
}
