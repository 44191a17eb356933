package com.selnobex.tote.ui.home.fragments.gallery;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.Start;

/** The Gallery tab lists the drive's photos from the index, a PNG too, and a tap opens it in the carousel, as one in the Folders tab does,
 * and the app's own viewer is offered to open it with; its video plays in the app's player. The phone's Gallery lists
 * the phone's photos and video from its media store, none left out, under the month they were made. */
public class GalleryTest extends PhoneTest {
    private static final File photo = new File(drive, "PEARL/Photos/sunset.jpg");

    @BeforeClass
    public static void phone() throws Exception {
        serve();
        // the newest comes first: the photo, the video, then a PNG
        new File(drive, "PEARL/Videos/waves.mp4").setLastModified(photo.lastModified() - 60_000);
        File png = new File(drive, "PEARL/Photos/tide.png");
        ImageIO.write(new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB), "png", png);
        png.setLastModified(photo.lastModified() - 120_000);
    }

    @Test
    public void drivePhotoOpensInTheCarousel() throws Exception {
        Start.samplePhone(Environment.getExternalStorageDirectory().toPath());
        // two more phone photos, a minute apart, and a video older than all three
        File harbour = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/harbour.jpg");
        String[] older = {"quay.jpg", "pier.jpg", "waves.mp4"};
        for (int i = 0; i < older.length; i++) {
            File copy = new File(harbour.getParentFile(), older[i]);
            Files.copy((i < 2 ? harbour : new File(drive, "PEARL/Videos/waves.mp4")).toPath(), copy.toPath());
            copy.setLastModified(harbour.lastModified() - 60_000 * (i + 1));
        }
        sorted();
        String screens = last(tap("action_gallery"));
        assertTrue(screens, screens.matches("(?s).*\"[A-Z]+ \\d{4}\"\n.*"));  // the photo's month heading
        screens = last(tap("view_overlay#2", "Pearl")); // the video, in this app's player
        assertTrue(screens, screens.contains("VideoViewerActivity") && screens.contains("\"00:03\"  #exo_duration"));
        screens = last(tap("back", "view_overlay#1"));
        assertTrue(screens, screens.contains("ImageCarouselActivity") && screens.contains("\"sunset.jpg\""));
        screens = last(tap("back", "view_overlay#3"));
        assertTrue(screens, screens.contains("ImageCarouselActivity") && screens.contains("\"tide.png\""));
        screens = last(tap("back", "action_folders", "Photos", "sunset.jpg")); // the Folders tab's photo, too
        assertTrue(screens, screens.contains("ImageCarouselActivity") && screens.contains("\"sunset.jpg\""));
        screens = last(tap("back", "ibtn_options", "Open with", "Pearl")); // this app's viewer, from the dialog
        assertTrue(screens, screens.contains("ImageViewerActivity") && screens.contains("\"sunset.jpg\""));
        screens = last(tap("view:" + photo)); // and from another app
        assertTrue(screens, screens.contains("ImageViewerActivity") && screens.contains("\"sunset.jpg\""));
        screens = last(tap("back", "Navigate up", "Navigate up", "Navigate up", "Internal storage", "action_gallery")); // the phone's photos, by their month
        String month = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new Date(harbour.lastModified())).toUpperCase(Locale.ENGLISH);
        assertTrue(screens, screens.contains("\"" + month + "\"") && !screens.contains("Fetching"));
        screens = last(tap("view_overlay#2")); // the middle photo, between the newest one and the video
        assertTrue(screens, screens.contains("ImageCarouselActivity") && screens.contains("\"quay.jpg\""));
    }
}
