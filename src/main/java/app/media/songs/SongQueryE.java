package app.media.songs;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each result row into a UsbAudioItem, keeping cursor order.
 */
public class SongQueryE extends LimitOffsetDataSource<UsbAudioItem> {

    public SongQueryE(DataSource.Factory queryOwnerD, RoomDatabase roomDatabase, RoomSQLiteQuery iVar, boolean z, String... strArr) {
        super(roomDatabase, iVar, z, strArr);
    }

    @Override // LimitOffsetDataSource
    public List<UsbAudioItem> convertRows(Cursor cursor) {
        // Names must match the query's columns exactly, including the spellings "YEAR" and
        // "file_extention". Positions are fetched once and reused for every row.
        int b = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int b2 = CursorUtil.getColumnIndexOrThrow(cursor, "albumName");
        int b3 = CursorUtil.getColumnIndexOrThrow(cursor, "artistName");
        int b4 = CursorUtil.getColumnIndexOrThrow(cursor, "genre");
        int b5 = CursorUtil.getColumnIndexOrThrow(cursor, "albumArt");
        int b6 = CursorUtil.getColumnIndexOrThrow(cursor, "songName");
        int b7 = CursorUtil.getColumnIndexOrThrow(cursor, "YEAR");
        int b8 = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
        int b9 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int b10 = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
        int b11 = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
        int b12 = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
        int b13 = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
        int b14 = CursorUtil.getColumnIndexOrThrow(cursor, "size");
        int b15 = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
        int b16 = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
        int b17 = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
        // Sized to the row count. An empty cursor yields an empty list, never null.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        // Starts from the cursor's current position; rows it has already passed are skipped.
        while (cursor.moveToNext()) {
            UsbAudioItem usbAudioItem = new UsbAudioItem();
            boolean z = true;
            usbAudioItem.duration = cursor.getLong(b);
            usbAudioItem.setAlbumName(cursor.getString(b2));
            usbAudioItem.setArtistName(cursor.getString(b3));
            usbAudioItem.setGenre(cursor.getString(b4));
            usbAudioItem.setAlbumArt(cursor.getString(b5));
            usbAudioItem.songName = cursor.getString(b6);
            usbAudioItem.year = cursor.getString(b7);
            usbAudioItem.setFullPath(cursor.getString(b8));
            usbAudioItem.setName(cursor.getString(b9));
            usbAudioItem.setFileType(cursor.getString(b10));
            usbAudioItem.setFileExtension(cursor.getString(b11));
            usbAudioItem.setParentPath(cursor.getString(b12));
            usbAudioItem.modifiedDate = cursor.getLong(b13);
            usbAudioItem.size = cursor.getLong(b14);
            // Stored integers become booleans: 0 is false, any other value true. The same rule
            // holds for metaRequested and isDir.
            usbAudioItem.hidden = cursor.getInt(b15) != 0;
            if (cursor.getInt(b16) == 0) {
                z = false;
            }
            usbAudioItem.metaRequested = z;
            usbAudioItem.isDir = cursor.getInt(b17) != 0;
            arrayList.add(usbAudioItem);
        }
        return arrayList;
    }
}
