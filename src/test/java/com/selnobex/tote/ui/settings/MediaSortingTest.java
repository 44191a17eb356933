/*
 * Setup serves the drive. The test turns sorting on and checks the index in three places: the file
 * in each of the volume's dump folders, the phone's database of the same name read with SQL, and
 * the Music tab with its album and genre pages, ending with playback.
 */
package com.selnobex.tote.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Media sorting turned on in the settings indexes the drive (its index copied, not moved, to the volume's dump
 * folders); the volume opened gets its songs' tags; Home's Music tab lists them, an album or a genre opens its songs, which play. */
public class MediaSortingTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void sortingIndexesTheDriveWithTagsAndTheMusicTabOpens() throws Exception {
        String sorting = sorted();
        assertTrue(sorting, sorting.contains("\"Sorting your media files\"")); // the bar, while the drive is indexed
        File dump = new File(drive, "PEARL/.TOOLKIT_ROOM_DUMP_1");
        File[] index = dump.listFiles((folder, name) -> name.startsWith("tote_file_tree_") && name.endsWith("_PEARL"));
        // listFiles gives null if the folder is missing, so null is checked before the length.
        assertTrue(dump.getPath(), index != null && index.length == 1);
        assertTrue(new File(drive, "PEARL/.TOOLKIT_REALM_DUMP/" + index[0].getName()).isFile());
        File phoneIndex = RuntimeEnvironment.getApplication().getDatabasePath(index[0].getName());
        // The database is opened read-only, and try-with-resources closes the cursor before the
        // database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(phoneIndex.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor songs = db.rawQuery("SELECT albumName, duration FROM audios ORDER BY name", null)) {
            assertTrue(songs.moveToFirst());
            assertEquals("Late Hours", songs.getString(0)); // evening.mp3's tags
            // The duration is in milliseconds: 10000 is the 10 s the player shows as 00:10.
            assertEquals(10000, songs.getLong(1));
        }
        String screens = last(tap("action_music"));
        // Each row shows the file name, with the artist in the view named text_date.
        assertTrue(screens, screens.contains("\"evening.mp3\"  #text_name\n  \"Night Owls\"  #text_date")
                && !screens.contains("Sorting your media files"));
        screens = last(tap("Albums", "Late Hours"));
        assertTrue(screens, screens.contains("MusicDetailActivity") && screens.contains("\"Evening\"  #text_name\n  \"Night Owls\""));
        screens = last(tap("Evening"));
        assertTrue(screens, screens.contains("notification: evening | Night Owls") && screens.contains("#play_pause"));
        screens = last(tap("back", "Genres", "Jazz"));
        assertTrue(screens, screens.contains("MusicDetailActivity") && screens.contains("\"Jazz\"\n  \"Evening\"  #text_name"));
    }
}
