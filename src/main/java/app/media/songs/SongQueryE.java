/*
 * Paged Room query that turns each page of rows into UsbAudioItem objects. Room's
 * LimitOffsetDataSource runs the query with a limit and offset for each requested page and hands
 * the cursor to convertRows, which looks up every column by name once and then copies each row
 * into a new item.
 */
package app.media.songs;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public class SongQueryE extends LimitOffsetDataSource<UsbAudioItem> {

    /**
     * The database, query, transaction flag and table names go to LimitOffsetDataSource, which
     * watches those tables and invalidates this source when they change.
     */
    public SongQueryE(DataSource.Factory factory, RoomDatabase roomDatabase, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(roomDatabase, query, inTransaction, tables);
    }

    @Override // LimitOffsetDataSource
    public List<UsbAudioItem> convertRows(Cursor cursor) {
        // Column positions are resolved by exact name before the loop; getColumnIndexOrThrow
        // throws IllegalArgumentException when one is absent, so the query must select all
        // seventeen columns, including the upper-case YEAR.
        int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumName");
        int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artistName");
        int genreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre");
        int albumArtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumArt");
        int songNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "songName");
        int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "YEAR");
        int fullPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
        int fileExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
        int parentPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
        int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
        int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
        int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
        int metaRequestedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
        int isDirIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
        // Sized to the cursor's row count; a cursor with no rows never enters the loop and yields
        // an empty list.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            // Each row gets a new item built with the no-argument constructor; all fields are
            // filled in from the cursor afterwards.
            UsbAudioItem usbAudioItem = new UsbAudioItem();
            usbAudioItem.duration = cursor.getLong(durationIndex);
            usbAudioItem.setAlbumName(cursor.getString(albumNameIndex));
            usbAudioItem.setArtistName(cursor.getString(artistNameIndex));
            usbAudioItem.setGenre(cursor.getString(genreIndex));
            usbAudioItem.setAlbumArt(cursor.getString(albumArtIndex));
            usbAudioItem.songName = cursor.getString(songNameIndex);
            usbAudioItem.year = cursor.getString(yearIndex);
            usbAudioItem.setFullPath(cursor.getString(fullPathIndex));
            usbAudioItem.setName(cursor.getString(nameIndex));
            usbAudioItem.setFileType(cursor.getString(fileTypeIndex));
            usbAudioItem.setFileExtension(cursor.getString(fileExtensionIndex));
            usbAudioItem.setParentPath(cursor.getString(parentPathIndex));
            usbAudioItem.modifiedDate = cursor.getLong(modifiedDateIndex);
            usbAudioItem.size = cursor.getLong(sizeIndex);
            // SQLite has no boolean type, so these flags are stored as integers and any non-zero
            // value, such as 1, reads as true while 0 reads as false.
            usbAudioItem.hidden = cursor.getInt(hiddenIndex) != 0;
            usbAudioItem.metaRequested = cursor.getInt(metaRequestedIndex) != 0;
            usbAudioItem.isDir = cursor.getInt(isDirIndex) != 0;
            arrayList.add(usbAudioItem);
        }
        return arrayList;
    }
}
