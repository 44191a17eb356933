/*
 * Builds Album2 objects from the rows of one page that Room's limit/offset paging source has read.
 * The base class picks the row range and invokes convertRows with its cursor; each row becomes one
 * Album2 that receives song tags, file attributes and a count value. The file attributes are the
 * same ten columns, read the same way, that FileDataSource copies into Document. Eighteen named
 * columns must appear in the query result, and the list keeps the cursor's row order.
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

public class SongDataSource extends LimitOffsetDataSource<Album2> {

    // The owning factory is accepted but not kept; only the query arguments reach the base class.
    public SongDataSource(DataSource.Factory factory,
                          RoomDatabase db,
                          RoomSQLiteQuery sourceQuery,
                          boolean inTransaction,
                          String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    @Override

    public List<Album2> convertRows(Cursor cursor) {
        // All eighteen positions are resolved before the loop; if the query leaves out any one of
        // these names, including the grouping count, getColumnIndexOrThrow throws and no page is
        // produced.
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


        // Presized to the page's row count, so no reallocation happens while rows are added.
        final List<Album2> items = new ArrayList<Album2>(cursor.getCount());
        while (cursor.moveToNext()) {
            // The count column is read first because its value is the constructor argument; for a
            // row whose count is 7, the item is created as new Album2(7) before the remaining
            // fields are filled.
            final int index = cursor.getInt(countIndex);
          final Album2 item = new Album2(index);
            // Duration is copied as a long, while songName and year are plain string fields; year
            // comes from the upper-case YEAR column and stays text rather than a number.
            item.duration =  cursor.getLong(durationIndex);
            item.setAlbumName( cursor.getString(albumNameIndex));
            item.setArtistName(cursor.getString(artistNameIndex));
            item.setGenre( cursor.getString(genreIndex));
            item.setAlbumArt( cursor.getString(albumArtIndex));
            item.songName =  cursor.getString(songNameIndex);
            item.year =  cursor.getString(yearIndex);
          // From here on the file columns are copied exactly as in FileDataSource, so a change to
          // their names or types has to be made in all three sources.
          item.setFullPath( cursor.getString(fullPathIndex));
            item.setName( cursor.getString(nameIndex));
            item.setFileType( cursor.getString(fileTypeIndex));
            item.setFileExtension( cursor.getString(fileExtentionIndex));
            item.setParentPath( cursor.getString(parentPathIndex));
            item.modifiedDate =
                cursor.getLong(modifiedDateIndex);
            item.size = cursor.getLong(sizeIndex);
            // Each of the three flag columns turns into true for any nonzero integer; a stored 0
            // is the only value that yields false.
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
