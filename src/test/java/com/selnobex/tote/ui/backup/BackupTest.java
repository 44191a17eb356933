/*
 * Runs a full backup of the phone's sample media to the drive and checks the copied files on disk.
 * It then follows the app back through the storage analysis, a restore, the notifications screen
 * and the feedback report. Each step's screens are taken from the tap output, and the file checks
 * compare sizes with the sample files under stubs/phone. The backup folder found after the backup
 * is reused later to find where the restore writes.
 */
package com.selnobex.tote.ui.backup;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import stubs.Start;

/** The drawer's Backup backs the phone's photos (once ticked), music and documents up to the drive's first volume (its
 * folder made on the first backup); the storage analysis shows the drive's totals by type from its index and the
 * phone's from its media store; Restore brings the backup back; the notifications screen lists what happened; the log
 * service keeps the app's log, from the phone's logcat, in the feedback report. */
public class BackupTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        // No options: a drive is present, and the app's defaults are used.
        serve();
    }

    @Test
    public void phoneMediaBackedUpAndTheDriveAnalysed() throws Exception {
        // The phone's sample files go into external storage before the first start, so the backup
        // can see them.
        Start.samplePhone(Environment.getExternalStorageDirectory().toPath());
        sorted();
        String screens = tap("Navigate up", "Backup#2", "checkbox#1", "Back up now");
        assertTrue(screens, screens.contains("notification: Pearl | Backup completed"));
        // Exactly one backup folder exists after a single backup, and the checks below rely on
        // that index 0.
        File[] backups = new File(drive, "BACKUP/Mobile Touch Backups").listFiles();
        assertTrue(backups != null && backups.length == 1);
        // Backed-up names get a "__0" suffix before the extension: walk.mp3 becomes walk__0.mp3.
        // The copy's size must equal the source's.
        assertTrue(new File(backups[0], "Phone/MUSIC/walk__0.mp3").length() == new File("stubs/phone/Music/walk.mp3").length());
        assertTrue(new File(backups[0], "Phone/DOCUMENT/todo__0.txt").isFile());
        assertTrue(new File(backups[0], "Phone/PHOTOS/harbour__0.jpg").length() == new File("stubs/phone/DCIM/Camera/harbour.jpg").length());
        screens = last(tap("back", "Navigate up", "Navigate up")); // the drive's storage, in the drawer's header
        // The drive's index totals after the backup. Music counts 2 files on the drive, while the
        // phone tab below shows 1.
        assertTrue(screens, screens.contains("AnalyzeSpaceActivity")
                && screens.contains("\"Videos\"  #tvImageType\n  \"59.86 KB, 1 files\"")
                && screens.contains("\"Photos\"  #tvImageType\n  \"8.32 KB, 1 files\"")
                && screens.contains("\"Music\"  #tvImageType\n  \"393.32 KB, 2 files\""));
        screens = last(tap("Phone"));
        assertTrue(screens, screens.contains("\"Photos\"  #tvImageType\n  \"8.32 KB, 1 files\"")
                && screens.contains("\"Music\"  #tvImageType\n  \"157.99 KB, 1 files\""));
        screens = tap("back", "Navigate up", "Restore", "Start restore"); // the backup, back on the phone
        // The restore goes under the backup folder's own name inside MOBILETOOLKIT_RESTORE, and
        // the "__0" suffixes are dropped.
        File restored = new File(Environment.getExternalStorageDirectory(), "MOBILETOOLKIT_RESTORE/" + backups[0].getName() + "/Phone");
        assertTrue(screens, new File(restored, "MUSIC/walk.mp3").length() == new File("stubs/phone/Music/walk.mp3").length()
                && new File(restored, "DOCUMENT/todo.txt").isFile() && new File(restored, "PHOTOS/harbour.jpg").isFile());
        screens = last(tap("back", "Navigate up", "Notifications")); // what happened, in the app's history
        assertTrue(screens, screens.contains("NotificationActivity") && screens.contains("\"Backup:  Completed\"  #message"));
        String report = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "com.selnobex.pearl-cache/FeedbackReport.txt").toPath()));
        // The report opens with the app version and contains a debug line taken from logcat, which
        // shows the log service has run.
        assertTrue(report, report.startsWith("App version : ") && report.contains(" D Device Manager: registerListener"));
    }
}
