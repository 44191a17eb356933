/*
 * Holds only a static helper; the private constructor keeps the class from being instantiated.
 */
package app.metadata.paragon.tagger.audio.util;

import com.evritia.exiv2jni.ParagonFile;

import java.util.Locale;

public final class FormatDetector {
    private FormatDetector() {
    }

    /** The format name of a file: its suffix in lower case ("mp3" for "Song.MP3"), or "" without one. */
    public static String detect(ParagonFile file) {
        String name = file.getName();
        // The last dot decides: "a.tar.gz" gives "gz", ".nomedia" gives "nomedia", and "a." gives
        // "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
