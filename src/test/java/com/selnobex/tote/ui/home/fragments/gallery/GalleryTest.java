package com.selnobex.tote.ui.home.fragments.gallery;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Gallery tab lists the drive's photo from the index, and a tap opens it in the carousel, as one in the Folders tab does,
 * and the app's own viewer is offered to open it with. */
public class GalleryTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void drivePhotoOpensInTheCarousel() throws Exception {
        sorted();
        String screens = last(tap("action_gallery"));
        assertTrue(screens, screens.matches("(?s).*\"[A-Z]+ \\d{4}\"\n.*"));  // the photo's month heading
        screens = last(tap("view_overlay"));
        assertTrue(screens, screens.contains("ImageCarouselActivity") && screens.contains("\"sunset.jpg\""));
        screens = last(tap("back", "action_folders", "Photos", "sunset.jpg")); // the Folders tab's photo, too
        assertTrue(screens, screens.contains("ImageCarouselActivity") && screens.contains("\"sunset.jpg\""));
        screens = last(tap("back", "ibtn_options", "Open with", "Pearl")); // this app's viewer, from the dialog
        assertTrue(screens, screens.contains("ImageViewerActivity"));
    }
}
