/*
 * Turns each page of rows that Room's limit/offset paging source reads into a list of Document
 * objects. The base class runs the query for a range of rows and hands the resulting cursor to
 * convertRows, which copies one row's columns into one Document. Ten named columns must be present
 * in the query's result, and the returned list keeps the cursor's row order.
 */
package app.cache.paging;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;


import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public class FileDataSource extends LimitOffsetDataSource<Document> {

    // The owning factory is accepted but not kept; only the query arguments reach the base class.
    public FileDataSource(DataSource.Factory factory,
                          RoomDatabase db,
                          RoomSQLiteQuery sourceQuery,
                          boolean inTransaction,
                          String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    @Override
    public List<Document> convertRows(Cursor cursor) {

        // Column positions are looked up once per page, not once per row, and any missing column
        // makes getColumnIndexOrThrow throw before a single row is read, so a query must select
        // all ten names spelled exactly as written here.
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

        // The list is sized to the cursor's row count, which is the page length, so adding one
        // Document per row never regrows it.
        final List<Document> items = new ArrayList<Document>(cursor.getCount());
        // moveToNext moves on from wherever the cursor currently sits and returns false after the
        // last row, so an empty cursor gives an empty list.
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
            // These flags are stored as integers; any nonzero value becomes true, so 1 gives true
            // and 0 gives false, and three columns map this way.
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
