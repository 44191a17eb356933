/*
 * Maps one page of query rows to Artist2 objects for Room's limit/offset paging source, which
 * selects the row range and passes the cursor to convertRows. Its column list and per-row copying
 * match SongDataSource step for step; only the element type built differs. Every row needs all
 * eighteen named columns, the count column supplies the constructor argument, and rows come out in
 * cursor order.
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

public class TrackDataSource extends LimitOffsetDataSource<Artist2> {

    // The owning factory is accepted but not kept; only the query arguments reach the base class.
    public TrackDataSource(DataSource.Factory factory,
                           RoomDatabase db,
                           RoomSQLiteQuery sourceQuery,
                           boolean inTransaction,
                           String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    @Override
    public List<Artist2> convertRows(Cursor cursor) {
        // Positions are fetched up front so the loop only does indexed reads; a result set lacking
        // any listed name, for example the count column, fails here with an exception instead of
        // returning a partial page.
        final int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumName");
        final int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artistName");
        final int genreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre");
        final int albumArtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumArt");
        final int songNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "songName");
        final int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "YEAR");
        final int fullPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
        final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
        final int fileExtentionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
        final int parentPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
        final int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
        final int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
        final int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
        final int metaRequestedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
        final int isDirIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
        final int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");


        // Capacity equals the number of rows in this page, so the list grows without copying.
        final List<Artist2> items = new ArrayList<Artist2>(cursor.getCount());
        while (cursor.moveToNext()) {
            // Artist2 is built from the count value, so that column is read before any other; a
            // row carrying count 3 yields new Artist2(3), and the other seventeen columns are
            // assigned afterwards.
            final int index = cursor.getInt(countIndex);
          final Artist2 item = new Artist2(index);
            // Duration, songName and year are written straight to fields, while the tag and file
            // values go through setters, so any handling those setters add applies only to the
            // latter.
            item.duration =  cursor.getLong(durationIndex);
            item.setAlbumName( cursor.getString(albumNameIndex));
            item.setArtistName(cursor.getString(artistNameIndex));
            item.setGenre( cursor.getString(genreIndex));
            item.setAlbumArt( cursor.getString(albumArtIndex));
            item.songName =  cursor.getString(songNameIndex);
            item.year =  cursor.getString(yearIndex);
          // The ten file columns that follow use the same names and conversions as FileDataSource
          // and SongDataSource.
          item.setFullPath( cursor.getString(fullPathIndex));
            item.setName( cursor.getString(nameIndex));
            item.setFileType( cursor.getString(fileTypeIndex));
            item.setFileExtension( cursor.getString(fileExtentionIndex));
            item.setParentPath( cursor.getString(parentPathIndex));
            item.modifiedDate =
                cursor.getLong(modifiedDateIndex);
            item.size = cursor.getLong(sizeIndex);
            // Flags are kept as integers in the table; nonzero means true, so a stored 1 sets the
            // flag and 0 clears it.
            item.hidden =
                cursor.getInt(hiddenIndex) != 0;
            item.metaRequested =  cursor.getInt(metaRequestedIndex) != 0;
            item.isDir =
                cursor.getInt(isDirIndex) != 0;

            items.add(item);
        }
        return items;
    }
}
