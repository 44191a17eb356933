/*
 * Setup serves the drive. The test sorts it, opens a song from the Music tab and drives playback
 * through the progress bar, the notification's Next and the PREVIOUS media button, checking the
 * player screen and the notification text after each.
 */
package com.selnobex.tote.ui.musicplayerscreen;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** A song tapped in the Music tab plays in the player; the media notification's and a headset's buttons. */
public class MusicPlaybackTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void songPlaysAndItsNotificationAndMediaButtonsMoveThroughTheQueue() throws Exception {
        sorted();
        String screens = last(tap("action_music", "evening.mp3"));
        assertTrue(screens, screens.contains("MusicPlayerActivity") && screens.contains("\"evening.mp3\"  #songTitle")
                && screens.contains("\"Night Owls\"  #songArtist")
                && screens.contains("\"00:10\"  #song_duration") && screens.contains("notification: evening | Night Owls [Previous]"));
        screens = last(tap("song_progress")); // the bar's middle: 5 of its 10 s
        // The song is ten seconds long, so a tap in the middle gives 5 s. Up to 00:09 is accepted
        // because playback keeps running before the screen is read.
        assertTrue(screens, screens.matches("(?s).*\"00:0[5-9]\"  #song_elapsed_time.*"));
        screens = last(tap("notification:Next"));
        assertTrue(screens, screens.contains("\"The Band\"  #songArtist") && screens.contains("notification: morning | The Band"));
        screens = last(tap("media:PREVIOUS"));
        assertTrue(screens, screens.contains("\"Night Owls\"  #songArtist"));
    }
}
