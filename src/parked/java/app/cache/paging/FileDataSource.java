package app.cache.paging;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.media.library.data.paging.FileDaoImpl.FileDataSourceFactory;

import e0.a0.p.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged source producing one Document per row; it reads only the file columns, so no song or
 * grouping columns are needed in its query.
 */
public class FileDataSource extends LimitOffsetDataSource<Document> {

    // The owning factory is accepted but not kept; only the query arguments reach the base class.
    public FileDataSource(FileDataSourceFactory factory,
                          RoomDatabase db,
                          RoomSQLiteQuery sourceQuery,
                          boolean inTransaction,
                          String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    @Override
    public List<Document> convertRows(Cursor cursor) {

        // Indexes are looked up by column name once for the whole page instead of once per row.
        final int fullPathIndex = b_2.b(cursor, "fullPath");
        final int nameIndex = b_2.b(cursor, "name");
        final int fileTypeIndex = b_2.b(cursor, "file_type");
        // The column name "file_extention" is spelled as the query provides it and must be kept as
        // is.
        final int fileExtentionIndex = b_2.b(cursor, "file_extention");
        final int parentPathIndex = b_2.b(cursor, "parentPath");
        final int modifiedDateIndex = b_2.b(cursor, "modifiedDate");
        final int sizeIndex = b_2.b(cursor, "size");
        final int hiddenIndex = b_2.b(cursor, "hidden");
        final int metaRequestedIndex = b_2.b(cursor, "metaRequested");
        final int isDirIndex = b_2.b(cursor, "isDir");

        // The list is sized from the cursor's row count, and it is empty when the page has no
        // rows.
        final List<Document> items = new ArrayList<Document>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Document item = new Document();
            item.setFullPath( cursor.getString(fullPathIndex));
            item.setName( cursor.getString(nameIndex));
            item.setFileType( cursor.getString(fileTypeIndex));
            item.setFileExtension( cursor.getString(fileExtentionIndex));
            item.setParentPath( cursor.getString(parentPathIndex));
            item.modifiedDate =
                    cursor.getLong(modifiedDateIndex);
            item.size = cursor.getLong(sizeIndex);
            // Boolean flags are stored as integers, and any value other than zero means true.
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
