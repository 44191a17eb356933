/*
 * Each registry maps every suffix jaudiotagger supports to a Reader for that format. A caller
 * picks a reader by the detected suffix and hands it the file. If two formats share a suffix, the
 * later one replaces the earlier one in the map.
 */
package app.metadata.paragon.tagger.audio;

import com.evritia.exiv2jni.ParagonFile;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.SupportedFileFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The tag readers by format name (the file suffix FormatDetector gives), one for each format
 * jaudiotagger reads. A reader takes the file through its ParagonFile.
 */
public class ReaderRegistry {
    public static ReaderRegistry defaultInstance;

    public final Map<String, Reader> readers = new HashMap<>();

    public ReaderRegistry() {
        for (SupportedFileFormat format : SupportedFileFormat.values()) {
            readers.put(format.getFilesuffix(), new Reader(format.getFilesuffix()));
        }
    }

    public static class Reader {
        private static final int BLOCK = 64 * 1024;
        private final String format;

        Reader(String format) {
            this.format = format;
        }

        /**
         * jaudiotagger reads a java.io.File only, so the file's bytes are copied into a temporary
         * file first, which is gone again once its tag and header are read.
         */
        public AudioFile read(ParagonFile file) throws Exception {
            File copy = File.createTempFile("tags", "." + format);
            try {
                try (OutputStream out = new FileOutputStream(copy)) {
                    // readBlock is called with each block's start and its end, capped at the file
                    // size: a 150 KiB file is read as 0–64, 64–128 and 128–150 KiB, and an empty
                    // file leaves the copy empty.
                    for (long at = 0, size = file.length(); at < size; at += BLOCK) {
                        out.write(file.readBlock(at, Math.min(at + BLOCK, size)));
                    }
                }
                // The finally removes the copy whether the read succeeds or throws.
                return AudioFileIO.readAs(copy, format);
            } finally {
                copy.delete();
            }
        }
    }
}
