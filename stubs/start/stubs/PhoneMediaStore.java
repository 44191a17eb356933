/*
 * Holds an in-memory SQLite files table that scan fills, at onCreate from the shared storage and
 * later from the media scanner and the SD card mount, and that query reads, adding a media_type
 * filter taken from the uri's second segment. The index is static, shared by every instance and by
 * scan, which does nothing before onCreate has run.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The phone's media store for the start, a stand-in for Android's media provider (authority "media"), which the phone
 * stand-in lacks: an index of the phone's shared storage, made when the phone starts (with each song's length and tags,
 * read by jaudiotagger), and of an SD card's files when the card is mounted, kept up by the media scanner
 * (ShadowMediaScanner), as Android's is. It answers queries on external/images/media, external/video/media,
 * external/audio/media and external/file with the columns of the files table that the app reads, under Android's
 * names, and the uri's limit. */
public class PhoneMediaStore extends ContentProvider {
    private static SQLiteDatabase index;
    /** The media types by their number in the files table, as the uris name them (less their plural s) and as the
     * MIME types begin. */
    private static final List<String> TYPES = Arrays.asList("file", "image", "audio", "video");

    @Override
    public boolean onCreate() {
        index = SQLiteDatabase.create(null);
        index.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " datetaken INTEGER, width INTEGER, height INTEGER, duration INTEGER, artist TEXT, album TEXT,"
                + " album_id INTEGER, artist_id INTEGER, track INTEGER, year INTEGER, is_music INTEGER,"
                + " is_ringtone INTEGER, is_notification INTEGER, latitude REAL, longitude REAL)");
        scan(Environment.getExternalStorageDirectory());
        return true;
    }

    /** Indexes the file, or each file in the folder; forgets it, and what it held, when it is gone. */
    public static synchronized void scan(File file) {
        if (index == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                scan(child);
            }
        } else if (!file.isFile()) {
            index.delete("files", "_data = ? OR _data LIKE ?", new String[] {file.getPath(), file.getPath() + "/%"});
        } else {
            String name = file.getName();
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            int type = mime == null ? 0 : Math.max(TYPES.indexOf(mime.substring(0, mime.indexOf('/'))), 0);
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("_display_name", name);
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("mime_type", mime);
            row.put("media_type", type);
            row.put("_size", file.length());
            row.put("date_added", System.currentTimeMillis() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            row.put("is_music", type == 2 ? 1 : 0);
            row.put("is_ringtone", 0);
            row.put("is_notification", 0);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            if (type == 1) {
                BitmapFactory.decodeFile(file.getPath(), bounds);
            }
            row.put("width", Math.max(bounds.outWidth, 0));
            row.put("height", Math.max(bounds.outHeight, 0));
            if (type == 2) { // a song's length and tags, as Android's scanner reads them
                try {
                    AudioFile audio = AudioFileIO.read(file);
                    row.put("duration", Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000));
                    Tag tag = audio.getTag();
                    for (FieldKey key : tag == null ? new FieldKey[0] : new FieldKey[] {FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM, FieldKey.YEAR}) {
                        if (!tag.getFirst(key).isEmpty()) {
                            row.put(key.name().toLowerCase(Locale.ROOT), tag.getFirst(key));
                        }
                    }
                } catch (Exception e) {
                    // unreadable: the song keeps its file name and no length, as on a phone
                }
            }
            index.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        int type = path.size() < 2 ? -1 : TYPES.indexOf(path.get(1).replaceFirst("s$", ""));
        if (type < 0) {
            return null;
        }
        String[] args = selectionArgs == null ? new String[0] : selectionArgs;
        if (type > 0) {
            selection = "media_type = ?" + (selection == null || selection.isEmpty() ? "" : " AND (" + selection + ")");
            String[] given = args;
            args = new String[given.length + 1];
            args[0] = String.valueOf(type);
            System.arraycopy(given, 0, args, 1, given.length);
        }
        return index.query("files", projection, selection, args, null, null, sortOrder, uri.getQueryParameter("limit"));
    }

    /**
     * This always gives null in this stub, where Android's media provider answers a media uri with
     * its MIME type.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Nothing is stored and null comes back here, where Android's provider adds a row and returns
     * its uri; delete and update below likewise change nothing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
