/*
 * Maps pages of query rows into Document objects for Room's LimitOffsetDataSource, which runs the
 * given query with LIMIT and OFFSET for each page and hands that page's cursor to convertRows. The
 * ten columns it reads are the ones OthersDaoImpl writes, with booleans decoded from stored ints.
 * The tables passed to the constructor are the ones the base class watches so the source is
 * invalidated when they change.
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

/**
 * Holds no state of its own; paging, counting and invalidation come from the base class.
 */
public class EntryPagingSource extends LimitOffsetDataSource<Document> {

    /**
     * Forwards db, the query, isFts and tables to the base class unchanged.
     */
    public EntryPagingSource(DataSource.Factory entryPagingFactory, RoomDatabase db, RoomSQLiteQuery sqLiteQuery, boolean isFts, String... tables) {
        super(db, sqLiteQuery, isFts, tables);
    }

    /**
     * Turns one page's cursor into Documents in row order. The loop begins with moveToNext, so it
     * reads from the cursor's current position, and a fresh cursor starts before the first row.
     * The cursor is left open here.
     */
    @Override
    public List<Document> convertRows(final Cursor cursor) {
        // Indices are resolved by column name once per page, so a query may select these columns
        // in any order; one missing column fails the whole page.
        final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
        final int _cursorIndexOfFileExtention = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
        final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
        final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
        final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
        final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
        final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
        final List<Document> _result = new ArrayList<Document>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Document _item;
            _item = new Document();
            final String _tmpFullPath;
            _tmpFullPath = cursor.getString(_cursorIndexOfFullPath);
            _item.setFullPath(_tmpFullPath);
            final String _tmpName;
            _tmpName = cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpFile_type;
            _tmpFile_type = cursor.getString(_cursorIndexOfFileType);
            _item.setFileType(_tmpFile_type);
            final String _tmpFile_extention;
            _tmpFile_extention = cursor.getString(_cursorIndexOfFileExtention);
            _item.setFileExtension(_tmpFile_extention);
            final String _tmpParentPath;
            _tmpParentPath = cursor.getString(_cursorIndexOfParentPath);
            _item.setParentPath(_tmpParentPath);
            final long _tmpModifiedDate;
            _tmpModifiedDate = cursor.getLong(_cursorIndexOfModifiedDate);
            _item.modifiedDate = _tmpModifiedDate;
            final long _tmpSize;
            _tmpSize = cursor.getLong(_cursorIndexOfSize);
            _item.size = _tmpSize;
            final boolean _tmpHidden;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfHidden);
            // A stored 1 decodes to true and 0 to false; any other non-zero value also reads as
            // true.
            _tmpHidden = _tmp != 0;
            _item.hidden = _tmpHidden;
            final boolean _tmpMetaRequested;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfMetaRequested);
            _tmpMetaRequested = _tmp_1 != 0;
            _item.metaRequested = _tmpMetaRequested;
            final boolean _tmpIsDir;
            final int _tmp_2;
            _tmp_2 = cursor.getInt(_cursorIndexOfIsDir);
            _tmpIsDir = _tmp_2 != 0;
            _item.isDir = _tmpIsDir;
            _result.add(_item);
        }
        return _result;
    }
}
