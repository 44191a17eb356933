/*
 * Setup serves the drive. The test lays out the phone's files, boots without any sorting and taps
 * through to the phone's Music tab, then checks that a listed song opens the player.
 */
package com.selnobex.tote.ui.musicplayerscreen;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.Start;

/** The phone's songs, from its media store, in the phone's Music tab; a song tapped there plays. */
public class PhoneMusicTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void phoneSongPlays() throws Exception {
        Start.samplePhone(Environment.getExternalStorageDirectory().toPath());
        boot();
        // check#1 to #3 and Continue pass the terms, Skip leaves registration, and Done and Get
        // started end onboarding before Music is tapped.
        String screens = last(tap("check#1", "check#2", "check#3", "Continue", "Skip", "Done", "Get started", "action_music"));
        assertTrue(screens, screens.contains("\"Evening\"  #text_name")); // walk.mp3, by its title tag
        screens = last(tap("Evening"));
        assertTrue(screens, screens.contains("\"walk.mp3\"  #songTitle") && screens.contains("\"00:10\"  #song_duration"));
    }
}
