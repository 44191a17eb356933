/*
 * Runs under Robolectric with a plain Application and builds PrefsUtils over a real
 * SharedPreferences file, so every assertion goes through stored values. Some cases write raw keys
 * with getPrefs().edit() to place state directly under the names the getters read, then check it
 * through the public API.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * The PrefsUtils rules that jobs rest on: the registration gate that screens check before the
 * drive is used, and the backup selections that BackupService reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsUtilsTest {
    private PrefsUtils prefs;

    @Before
    public void setUp() {
        prefs = new PrefsUtils(RuntimeEnvironment.getApplication()
                .getSharedPreferences("prefs_utils_test", Context.MODE_PRIVATE));
    }

    @Test
    public void aDriveCountsAsRegisteredOnlyOnceItsSerialIsRecordedOrPending() {
        prefs.setSerialNumber("NA7Q1234");
        // Setting the current serial alone is not enough; isRegistered also needs that serial
        // among the added ones.
        assertFalse(prefs.isRegistered());

        prefs.addSerialNumber("NA7Q1234");
        assertTrue(prefs.isRegistered());

        // A disconnect clears the serial but keeps the list, so the same drive is still known.
        prefs.resetSerialAndModel();
        prefs.setSerialNumber("NB8R5678");
        // A different serial is not registered, even though the list still holds the first one.
        assertFalse(prefs.isRegistered());
        prefs.setSerialNumber("NA7Q1234");
        assertTrue(prefs.isRegistered());

        // A registration waiting to be sent counts for its drive.
        prefs.setSerialNumber("NC9S9012");
        // The waiting entry's fields are joined by "<>" and include the current serial, and
        // isRegistered finds it there.
        prefs.getPrefs().edit().putStringSet("registrationDetails",
                Collections.singleton("Ann<>Lee<>ann@example.com<>NC9S9012<>STJA<>1")).apply();
        assertTrue(prefs.isRegistered());
    }

    @Test
    public void backupSelectionsKeepTheirDefaultsAndStoredChoices() {
        // With nothing stored, photos, documents and music default to on, and SD card and messages
        // to off.
        assertTrue(prefs.isPhotosAndVideosEnabled());
        assertTrue(prefs.isDocumentsEnabled());
        assertTrue(prefs.isMusicEnabled());
        assertFalse(prefs.isSdCardBackupEnabled());
        assertFalse(prefs.isMessagesEnabled());

        // "/DCIM" is given twice but kept once; the result is compared as a set, so its order is
        // not asserted.
        prefs.setAllowedPhotosVideosPaths(Arrays.asList("/DCIM", "/Pictures", "/DCIM"));
        prefs.setAllowedPhotosVideosPathsUnselected(Collections.singletonList("/DCIM/.thumbnails"));
        assertEquals(new HashSet<>(Arrays.asList("/DCIM", "/Pictures")),
                new HashSet<>(prefs.getAllowedPhotosVideosPaths()));
        // The unselected list comes back exactly as it was given.
        assertEquals(Collections.singletonList("/DCIM/.thumbnails"),
                prefs.getAllowedPhotosVideosPathsUnselected());

        // Drive folders are kept per drive serial and volume, and read back under the volume.
        prefs.setSerialNumber("NA7Q1234");
        // The key is the storage type prefix, then the drive serial, then the volume name, so it
        // is read only while this serial is the current one.
        prefs.getPrefs().edit().putStringSet("STORAGE_TYPE1SELECTEDNA7Q1234vol1",
                Collections.singleton("DCIM")).apply();
        // The stored folder "DCIM" comes back prefixed with its volume and a double slash.
        assertEquals(Collections.singletonList("vol1//DCIM"),
                prefs.getPathsForKey(1, "vol1", true, PrefsUtils.STATE_SELECTED));
        // A volume with nothing stored gives an empty list rather than null.
        assertEquals(Collections.emptyList(),
                prefs.getPathsForKey(1, "vol2", true, PrefsUtils.STATE_SELECTED));
    }
}
