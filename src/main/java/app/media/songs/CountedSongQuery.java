/*
 * Paged Room query that turns each page of rows into AlbumItem objects carrying a row count.
 * Room's LimitOffsetDataSource runs the query with a limit and offset for each requested page and
 * hands the cursor to convertRows, which looks up every column by name once and then copies each
 * row into a new item.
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

public class CountedSongQuery extends LimitOffsetDataSource<AlbumItem> {

    /**
     * The database, query, transaction flag and table names go to LimitOffsetDataSource, which
     * watches those tables and invalidates this source when they change.
     */
    public CountedSongQuery(DataSource.Factory factory, RoomDatabase roomDatabase, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(roomDatabase, query, inTransaction, tables);
    }

    @Override // LimitOffsetDataSource
    public List<AlbumItem> convertRows(Cursor cursor) {
        // Column positions are resolved by exact name before the loop; getColumnIndexOrThrow
        // throws IllegalArgumentException when one is absent, so the query must select all
        // eighteen columns, including the upper-case YEAR and count.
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
        int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
        // Sized to the cursor's row count; a cursor with no rows never enters the loop and yields
        // an empty list.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            // The count column is the only value passed to the constructor; every other field is
            // set afterwards.
            AlbumItem albumItem = new AlbumItem(cursor.getInt(countIndex));
            albumItem.duration = cursor.getLong(durationIndex);
            albumItem.setAlbumName(cursor.getString(albumNameIndex));
            albumItem.setArtistName(cursor.getString(artistNameIndex));
            albumItem.setGenre(cursor.getString(genreIndex));
            albumItem.setAlbumArt(cursor.getString(albumArtIndex));
            albumItem.songName = cursor.getString(songNameIndex);
            albumItem.year = cursor.getString(yearIndex);
            albumItem.setFullPath(cursor.getString(fullPathIndex));
            albumItem.setName(cursor.getString(nameIndex));
            albumItem.setFileType(cursor.getString(fileTypeIndex));
            albumItem.setFileExtension(cursor.getString(fileExtensionIndex));
            albumItem.setParentPath(cursor.getString(parentPathIndex));
            albumItem.modifiedDate = cursor.getLong(modifiedDateIndex);
            albumItem.size = cursor.getLong(sizeIndex);
            // SQLite has no boolean type, so these flags are stored as integers and any non-zero
            // value, such as 1, reads as true while 0 reads as false.
            albumItem.hidden = cursor.getInt(hiddenIndex) != 0;
            albumItem.metaRequested = cursor.getInt(metaRequestedIndex) != 0;
            albumItem.isDir = cursor.getInt(isDirIndex) != 0;
            arrayList.add(albumItem);
        }
        return arrayList;
    }
}
