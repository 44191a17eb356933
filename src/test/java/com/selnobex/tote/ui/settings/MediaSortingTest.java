package com.selnobex.tote.ui.settings;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

/** Media sorting turned on in the settings indexes the drive (its index copied, not moved, to the volume's dump
 * folders); Home's Music tab shows its page. */
public class MediaSortingTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void sortingIndexesTheDriveAndTheMusicTabOpens() throws Exception {
        drawer();
        tap("Settings", "Media sorting", "switch_media_sorting", "button1", "back", "back", "Navigate up", "PEARL");
        File dump = new File("target/phone-test/drive/PEARL/.TOOLKIT_ROOM_DUMP_1");
        File[] index = dump.listFiles((folder, name) -> name.startsWith("tote_file_tree_") && name.endsWith("_PEARL"));
        assertTrue(dump.getPath(), index != null && index.length == 1);
        assertTrue(new File("target/phone-test/drive/PEARL/.TOOLKIT_REALM_DUMP", index[0].getName()).isFile());
        String screens = last(tap("action_music"));
        assertTrue(screens, screens.contains("\"Songs\"") && screens.contains("\"Albums\""));
    }
}
