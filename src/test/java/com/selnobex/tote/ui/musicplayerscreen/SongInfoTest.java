/*
 * Checks that the music player's Info action on an .mp3 holding no audio, so its length cannot be
 * read, still opens the file details, with the length shown as --:--:--.
 */
package com.selnobex.tote.ui.musicplayerscreen;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** The player's Info for a file whose length is unknown: the file's details open. */
public class SongInfoTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void infoOfASongOfUnknownLengthOpens() throws Exception {
        // Ten bytes of text under a song's name.
        Files.write(new File(drive, "PEARL/Music/broken.mp3").toPath(), "not a song".getBytes());
        drawer();
        String screens = last(tap("PEARL", "Music", "broken.mp3", "action_info"));
        assertTrue(screens, screens.contains("FileInfoActivity") && screens.contains("\"--:--:--\"  #text_info_title"));
    }
}
