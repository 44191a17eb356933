package app.media.songs;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.media.library.data.songs.SongDaoImpl.TrackDataSourceFactory;

import e0.a0.p.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged source that maps each Room result row into an Artist2; it reads the same columns as the
 * album source and differs only in the item type it builds.
 */
public class TrackDataSource extends LimitOffsetDataSource<Artist2> {

    // The owning factory is accepted but not kept; only the query arguments reach the base class.
    public TrackDataSource(TrackDataSourceFactory factory,
                           RoomDatabase db,
                           RoomSQLiteQuery sourceQuery,
                           boolean inTransaction,
                           String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    @Override
    public List<Artist2> convertRows(Cursor cursor) {
        // Each index is resolved by column name once per page, so a renamed column in the query
        // must be renamed here as well.
        final int durationIndex = b_2.b(cursor, "duration");
        final int albumNameIndex = b_2.b(cursor, "albumName");
        final int artistNameIndex = b_2.b(cursor, "artistName");
        final int genreIndex = b_2.b(cursor, "genre");
        final int albumArtIndex = b_2.b(cursor, "albumArt");
        final int songNameIndex = b_2.b(cursor, "songName");
        // This lookup uses the upper-case name "YEAR", and the query must expose the column under
        // that exact name.
        final int yearIndex = b_2.b(cursor, "YEAR");
        final int fullPathIndex = b_2.b(cursor, "fullPath");
        final int nameIndex = b_2.b(cursor, "name");
        final int fileTypeIndex = b_2.b(cursor, "file_type");
        // The misspelled "file_extention" is the column name this lookup expects and must not be
        // corrected here alone.
        final int fileExtentionIndex = b_2.b(cursor, "file_extention");
        final int parentPathIndex = b_2.b(cursor, "parentPath");
        final int modifiedDateIndex = b_2.b(cursor, "modifiedDate");
        final int sizeIndex = b_2.b(cursor, "size");
        final int hiddenIndex = b_2.b(cursor, "hidden");
        final int metaRequestedIndex = b_2.b(cursor, "metaRequested");
        final int isDirIndex = b_2.b(cursor, "isDir");
        final int countIndex = b_2.b(cursor, "count");


        final List<Artist2> items = new ArrayList<Artist2>(cursor.getCount());
        while (cursor.moveToNext()) {
            // The row's "count" value becomes the Artist2 constructor argument; the remaining
            // columns are set afterward through fields and setters.
            final int index = cursor.getInt(countIndex);
          final Artist2 item = new Artist2(index);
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
            // Integer flag columns map to true for any nonzero value and to false only for zero.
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
