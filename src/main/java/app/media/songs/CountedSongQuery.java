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
 * Same row mapping as the song queries, plus a "count" column that goes into the AlbumItem
 * constructor.
 */
public class CountedSongQuery extends LimitOffsetDataSource<AlbumItem> {

    public CountedSongQuery(DataSource.Factory queryOwnerH, RoomDatabase roomDatabase, RoomSQLiteQuery iVar, boolean z, String... strArr) {
        super(roomDatabase, iVar, z, strArr);
    }

    @Override // LimitOffsetDataSource
    public List<AlbumItem> convertRows(Cursor cursor) {
        // Names must match the query's columns exactly, including "YEAR", "file_extention" and
        // "count"; the query must return "count" as well.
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
        int b18 = CursorUtil.getColumnIndexOrThrow(cursor, "count");
        // Sized to the row count. An empty cursor yields an empty list, never null.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            // The count is read before the other fields because the constructor takes it.
            AlbumItem albumItem = new AlbumItem(cursor.getInt(b18));
            boolean z = true;
            albumItem.duration = cursor.getLong(b);
            albumItem.setAlbumName(cursor.getString(b2));
            albumItem.setArtistName(cursor.getString(b3));
            albumItem.setGenre(cursor.getString(b4));
            albumItem.setAlbumArt(cursor.getString(b5));
            albumItem.songName = cursor.getString(b6);
            albumItem.year = cursor.getString(b7);
            albumItem.setFullPath(cursor.getString(b8));
            albumItem.setName(cursor.getString(b9));
            albumItem.setFileType(cursor.getString(b10));
            albumItem.setFileExtension(cursor.getString(b11));
            albumItem.setParentPath(cursor.getString(b12));
            albumItem.modifiedDate = cursor.getLong(b13);
            albumItem.size = cursor.getLong(b14);
            // Stored integers become booleans: 0 is false, any other value true. The same rule
            // holds for metaRequested and isDir.
            albumItem.hidden = cursor.getInt(b15) != 0;
            if (cursor.getInt(b16) == 0) {
                z = false;
            }
            albumItem.metaRequested = z;
            albumItem.isDir = cursor.getInt(b17) != 0;
            arrayList.add(albumItem);
        }
        return arrayList;
    }
}
