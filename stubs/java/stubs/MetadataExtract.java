/*
 * Stand-in for the native library libmetadata_extract.so, which read tags with TagLib and image
 * properties with Exiv2. stubs/c/metadata_extract.c forwards each MetadataNdkWrapper native call to
 * the method of the same name and signature here. The file is read through the ParagonFile handed
 * in (its readBlockTagLib callback, that is through the storage SDK), and handed on to served
 * packages: jaudiotagger for tags, duration and cover, metadata-extractor for width and height.
 * The map keys are those the app's tag predicates take (app.ext, "...FromRxNdk"); an empty map
 * means nothing was read, and the app then tries its other readers.
 */
package stubs;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Tag;
import com.evritia.exiv2jni.ParagonFile;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.images.Artwork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;

public final class MetadataExtract {
    private static final int BLOCK = 64 * 1024;

    /** Title, artist, album, genre, duration in whole seconds, and the cover written to picturePath. */
    public static HashMap<String, String> readTagLibMetadata(ParagonFile stream, String picturePath) {
        HashMap<String, String> tags = new HashMap<>();
        String name = stream.getName();
        File copy = null;
        try {
            // jaudiotagger reads java.io.File only: the file comes over to a local copy first
            copy = File.createTempFile("tags", name.substring(name.lastIndexOf('.')));
            try (InputStream in = open(stream); OutputStream out = new FileOutputStream(copy)) {
                in.transferTo(out);
            }
            AudioFile audio = AudioFileIO.read(copy);
            tags.put("DurationSeconds", String.valueOf(audio.getAudioHeader().getTrackLength()));
            org.jaudiotagger.tag.Tag tag = audio.getTag();
            if (tag != null) {
                put(tags, "TITLE", tag.getFirst(FieldKey.TITLE));
                put(tags, "ARTIST", tag.getFirst(FieldKey.ARTIST));
                put(tags, "ALBUM", tag.getFirst(FieldKey.ALBUM));
                put(tags, "GENRE", tag.getFirst(FieldKey.GENRE));
                Artwork cover = tag.getFirstArtwork();
                if (cover != null && cover.getBinaryData() != null) {
                    Files.write(new File(picturePath).toPath(), cover.getBinaryData());
                    tags.put("APIC", picturePath);
                }
            }
        } catch (Exception e) {
            tags.clear(); // unreadable: the app falls back to its own readers
        } finally {
            if (copy != null) {
                copy.delete();
            }
        }
        return tags;
    }

    /** "width" and "height" of an image (or a video metadata-extractor knows), read from the first directory holding both. */
    public static HashMap<String, String> readExiv2Metadata(ParagonFile stream) {
        HashMap<String, String> size = new HashMap<>();
        try (InputStream in = open(stream)) {
            for (Directory directory : ImageMetadataReader.readMetadata(in).getDirectories()) {
                for (Tag tag : directory.getTags()) {
                    String tagName = tag.getTagName().toLowerCase();
                    if (tagName.endsWith("width") || tagName.endsWith("height")) {
                        size.put(tagName.endsWith("width") ? "width" : "height",
                                String.valueOf(directory.getInt(tag.getTagType())));
                    }
                }
                if (size.size() == 2) {
                    return size;
                }
                size.clear();
            }
        } catch (Exception e) {
            size.clear();
        }
        return size;
    }

    private static void put(HashMap<String, String> tags, String key, String value) {
        if (value != null && !value.isEmpty()) {
            tags.put(key, value);
        }
    }

    /** The file as a stream, read block by block through the ParagonFile's TagLib callback. */
    private static InputStream open(ParagonFile file) {
        return new InputStream() {
            private long position = 0;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) {
                long left = file.length() - position;
                if (left <= 0) {
                    return -1;
                }
                int count = (int) Math.min(Math.min(length, left), BLOCK);
                byte[] block = file.readBlockTagLib(count, position);
                System.arraycopy(block, 0, buffer, offset, count);
                position += count;
                return count;
            }
        };
    }
}
