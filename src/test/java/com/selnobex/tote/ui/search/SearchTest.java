/*
 * Setup serves the drive. The test opens search from the PEARL volume and checks the results as
 * the name query and the type filters change.
 */
package com.selnobex.tote.ui.search;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** SearchActivity from Home: the drive's files found by name and by type. */
public class SearchTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void searchFindsDriveFilesByNameAndType() throws Exception {
        drawer();
        String screens = last(tap("PEARL", "Search", "everywhereFilter", "search_src_text=notes"));
        assertTrue(screens, screens.contains("\"//PEARL/Docs/notes.txt\"  #text_path") && !screens.contains("morning.mp3"));
        // The close button clears the name, so only the audio filter narrows the results.
        screens = last(tap("search_close_btn", "audiosFilter"));
        assertTrue(screens, screens.contains("\"//PEARL/Music/morning.mp3\"") && screens.contains("\"//PEARL/Music/evening.mp3\"")
                && !screens.contains("notes.txt"));
        screens = last(tap("imagesFilter")); // a second type widens the search
        // notes.txt stays out, as neither filter matches a text file.
        assertTrue(screens, screens.contains("\"//PEARL/Music/morning.mp3\"") && screens.contains("\"//PEARL/Photos/sunset.jpg\"")
                && !screens.contains("notes.txt"));
    }
}
