/*
 * Maps each page of documents rows into Document objects for the factory returned by
 * getPagedLatest, whose query orders by modifiedDate, newest first. LimitOffsetDataSource runs the
 * count and the per-page LIMIT/OFFSET queries and calls convertRows with each page's cursor;
 * because documents is passed as the observed table, any write to it invalidates the source.
 * convertRows finds every column index once per page, then walks the cursor and builds one
 * Document per row, so a page of N rows yields a list of N.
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
 * Converts rows of the documents table into Document entities for paging.
 */
public class DocumentsByModifiedDesc
    extends LimitOffsetDataSource<Document> {

    /**
     * Forwards the database, query, in-transaction flag (false from getPagedLatest) and observed
     * table names to LimitOffsetDataSource.
     */
    public DocumentsByModifiedDesc(DataSource.Factory<Integer, Document> modifiedDescFactory, RoomDatabase __db, final RoomSQLiteQuery _statement, boolean b, String... documents) {
        super(__db, _statement, b, documents);
    }

    @Override
    public List<Document> convertRows(final Cursor _cursor) {
        // Indexes come from column names rather than positions; if the query lacks one of these
        // ten columns, getColumnIndexOrThrow throws before any Document is built.
        final int _cursorIndexOfSharePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
        final int _cursorIndexOfServerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
        final int _cursorIndexOfWorkgroup = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
        final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
        final int _cursorIndexOfSystemObject = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
        final int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
        final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
        // A fresh page cursor starts before its first row, so moveToNext visits each row exactly
        // once and stops after the last.
        while (_cursor.moveToNext()) {
            final Document _item;
            _item = new Document();
            final String _tmpSharePath;
            _tmpSharePath = _cursor.getString(_cursorIndexOfSharePath);
            // The column-to-field pairing must stay the same as the insert adapter in
            // DocumentsDaoImpl.
            _item.setFullPath(_tmpSharePath);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setName(_tmpFileName);
            final String _tmpHostName;
            _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
            _item.setFileType(_tmpHostName);
            final String _tmpServerAddress;
            _tmpServerAddress = _cursor.getString(_cursorIndexOfServerAddress);
            _item.setFileExtension(_tmpServerAddress);
            final String _tmpWorkgroup;
            _tmpWorkgroup = _cursor.getString(_cursorIndexOfWorkgroup);
            _item.setParentPath(_tmpWorkgroup);
            final long _tmpModifiedTime;
            // modifiedDate is read as a long, the value the query's descending sort compares.
            _tmpModifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
            _item.modifiedDate = _tmpModifiedTime;
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _item.size = _tmpSize;
            final boolean _tmpHidden;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHidden);
            // Integer flag to boolean: non-zero is true, so 1 gives true and 0 gives false.
            _tmpHidden = _tmp != 0;
            _item.hidden = _tmpHidden;
            final boolean _tmpSystemObject;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSystemObject);
            _tmpSystemObject = _tmp_1 != 0;
            _item.metaRequested = _tmpSystemObject;
            final boolean _tmpDirectory;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDirectory);
            _tmpDirectory = _tmp_2 != 0;
            _item.isDir = _tmpDirectory;
            _result.add(_item);
        }
        return _result;
    }
}
