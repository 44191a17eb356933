package app.media.songs;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.media.library.data.songs.SongDaoImpl.SongDataSourceFactory;

import e0.a0.p.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged source that turns each Room result row into an Album2; paging, invalidation on the listed
 * tables and query limits are handled by LimitOffsetDataSource.
 */
public class SongDataSource extends LimitOffsetDataSource<Album2> {

    // The owning factory is accepted but not kept; only the query arguments reach the base class.
    public SongDataSource(SongDataSourceFactory factory,
                          RoomDatabase db,
                          RoomSQLiteQuery sourceQuery,
                          boolean inTransaction,
                          String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    @Override

    public List<Album2> convertRows(Cursor cursor) {
        // Column positions are looked up once per page by name, so the query may order its columns
        // freely; only the names must match.
        final int durationIndex = b_2.b(cursor, "duration");
        final int albumNameIndex = b_2.b(cursor, "albumName");
        final int artistNameIndex = b_2.b(cursor, "artistName");
        final int genreIndex = b_2.b(cursor, "genre");
        final int albumArtIndex = b_2.b(cursor, "albumArt");
        final int songNameIndex = b_2.b(cursor, "songName");
        // The year column is read under the upper-case name "YEAR", unlike the other camel-case
        // names.
        final int yearIndex = b_2.b(cursor, "YEAR");
        final int fullPathIndex = b_2.b(cursor, "fullPath");
        final int nameIndex = b_2.b(cursor, "name");
        final int fileTypeIndex = b_2.b(cursor, "file_type");
        // "file_extention" must match the column name exactly as spelled here, even though the
        // setter is spelled differently.
        final int fileExtentionIndex = b_2.b(cursor, "file_extention");
        final int parentPathIndex = b_2.b(cursor, "parentPath");
        final int modifiedDateIndex = b_2.b(cursor, "modifiedDate");
        final int sizeIndex = b_2.b(cursor, "size");
        final int hiddenIndex = b_2.b(cursor, "hidden");
        final int metaRequestedIndex = b_2.b(cursor, "metaRequested");
        final int isDirIndex = b_2.b(cursor, "isDir");
        final int countIndex = b_2.b(cursor, "count");


        // Presized to the page's row count; an empty cursor yields an empty list.
        final List<Album2> items = new ArrayList<Album2>(cursor.getCount());
        while (cursor.moveToNext()) {
            // The "count" column is the only value passed to the Album2 constructor; every other
            // column is assigned after construction.
            final int index = cursor.getInt(countIndex);
          final Album2 item = new Album2(index);
            item.duration =  cursor.getLong(durationIndex);
            item.setAlbumName( cursor.getString(albumNameIndex));
            item.setArtistName(cursor.getString(artistNameIndex));
            item.setGenre( cursor.getString(genreIndex));
            item.setAlbumArt( cursor.getString(albumArtIndex));
            item.songName =  cursor.getString(songNameIndex);
            item.year =  cursor.getString(yearIndex);
          item.setFullPath( cursor.getString(fullPathIndex));
            item.setName( cursor.getString(nameIndex));
            item.setFileType( cursor.getString(fileTypeIndex));
            item.setFileExtension( cursor.getString(fileExtentionIndex));
            item.setParentPath( cursor.getString(parentPathIndex));
            item.modifiedDate =
                cursor.getLong(modifiedDateIndex);
            item.size = cursor.getLong(sizeIndex);
            // SQLite has no boolean type, so flags are stored as integers and any nonzero value
            // reads as true.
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
