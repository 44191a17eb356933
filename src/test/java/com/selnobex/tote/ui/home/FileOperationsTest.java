/*
 * Runs each Home file operation on the drive's BACKUP volume in turn and checks both the file
 * system and the screen after each one. Each step works on what the step before it left behind:
 * the renamed file is duplicated, the duplicate is moved into the new folder, and then it is
 * deleted there. So the order of the steps cannot change without changing the expected names.
 */
package com.selnobex.tote.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** Home's file operations within the drive (new folder, rename, duplicate, move, delete), each checked on disk and on screen. */
public class FileOperationsTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void newFolderRenameDuplicateMoveAndDeleteOnTheDrive() throws Exception {
        drawer();
        // "New folder=Fresh" enters Fresh as the folder's name; the on-disk check confirms a
        // directory with that name.
        String screens = last(tap("BACKUP", "More options", "Create new folder", "New folder=Fresh", "button1"));
        assertTrue(screens, new File(drive, "BACKUP/Fresh").isDirectory() && screens.contains("\"Fresh\""));
        // Entering "items" renames list.txt to items.txt, keeping the extension, and list.txt no
        // longer exists.
        screens = last(tap("ibtn_options#2", "Rename", "list=items", "button1"));
        assertTrue(screens, new File(drive, "BACKUP/items.txt").isFile() && !new File(drive, "BACKUP/list.txt").exists());
        assertTrue(screens, screens.contains("\"items.txt\""));
        screens = last(tap("ibtn_options#2", "Duplicate"));
        // The duplicate of items.txt is named "items (1).txt" and holds the same text.
        assertEquals(Files.readString(new File(drive, "BACKUP/items.txt").toPath()),
                Files.readString(new File(drive, "BACKUP/items (1).txt").toPath()));
        assertTrue(screens, screens.contains("\"items (1).txt\""));
        screens = last(tap("ibtn_options#2", "Move", "Got it", "Fresh", "Paste"));
        // A move, not a copy: the file is inside Fresh and gone from BACKUP.
        assertTrue(screens, new File(drive, "BACKUP/Fresh/items (1).txt").isFile() && !new File(drive, "BACKUP/items (1).txt").exists());
        assertTrue(screens, screens.contains("\"items (1).txt\""));
        screens = last(tap("ibtn_options", "Delete")); // the confirm dialog's title, then its message
        assertTrue(screens, screens.contains("\"Delete items\"\n  \"Are you sure you want to delete items (1).txt?\""));
        screens = last(tap("button1"));
        assertFalse(new File(drive, "BACKUP/Fresh/items (1).txt").exists());
        // The deleted file was the only entry in Fresh, so the folder now shows its empty message.
        assertTrue(screens, screens.contains("This folder is empty"));
    }
}
