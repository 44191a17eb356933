/*
 * Reads and writes rows of the others table through a Room database, mapping each row to a
 * FileEntryRecord of ten columns. Writes go through one insertion adapter and three shared delete
 * statements, all created once in the constructor against the same database and reused on every
 * call. Each write runs in its own transaction, so a failure part way leaves nothing applied.
 * Reads acquire a pooled query, copy the cursor into records or counts, then close the cursor and
 * release the query in a finally block. Every method except getMetaNotRequested runs its SQL on
 * the calling thread; that one returns a Single that queries only when subscribed.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import storage.model.SumAndCount;

import com.selnobex.tote.dbinterface.others.OthersDao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All five fields are final and set once in the constructor; the statements they hold are reused
 * across calls rather than built per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OthersDaoImpl implements OthersDao {
    // Shared by every query and transaction below; the adapter and statements are all bound to
    // this same database.
    public final RoomDatabase database;

    // Writes FileEntryRecord values with INSERT OR REPLACE, so a record that collides with an
    // existing row on a unique or primary key replaces that row instead of failing the insert.
    public final EntityInsertionAdapter<FileEntryRecord> insertionAdapter;

    // Deletes non-directory rows whose fullPath matches a LIKE pattern; any wildcards must already
    // be in the bound argument.
    public final SharedSQLiteStatement deleteLikeStatement;

    // Deletes by exact fullPath match; executeUpdateDelete on it reports how many rows were
    // removed.
    public final SharedSQLiteStatement deleteByPathStatement;

    // Deletes every row, file or directory, whose parentPath is exactly the argument; deeper
    // descendants are untouched because only the direct parentPath column is compared.
    public final SharedSQLiteStatement deleteByParentStatement;

    // Only creates the wrappers here; each compiles its SQL when it is first acquired.
    public OthersDaoImpl(final RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FileEntryRecord>(database) {
            @Override
            public String createQuery() {
                // The column list fixes the placeholder order that bind fills: position 1 is
                // fullPath and position 10 is isDir.
                return "INSERT OR REPLACE INTO `others` (`fullPath`,`name`,`file_type`,`file_extention`,`parentPath`,`modifiedDate`,`size`,`hidden`,`metaRequested`,`isDir`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the ten placeholders in createQuery's column order; reordering columns in one
            // without the other would store values in the wrong columns.
            @Override
            public void bind(final SupportSQLiteStatement stmt, final FileEntryRecord value) {
                // Null strings are bound as SQL NULL explicitly instead of being passed to
                // bindString.
                if (value.fullPath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.fullPath);
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.fileType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.fileType);
                }
                if (value.fileExtension == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.fileExtension);
                }
                if (value.parentPath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.parentPath);
                }
                // The long fields are primitives and bound directly, so rows written here never
                // hold NULL in modifiedDate or size.
                stmt.bindLong(6, value.modifiedDate);
                stmt.bindLong(7, value.size);
                final int _tmp;
                // Booleans are stored as 1 or 0; the readers below turn any non-zero value back
                // into true, so a stored 1 in hidden reads back as hidden = true.
                _tmp = value.hidden ? 1 : 0;
                stmt.bindLong(8, _tmp);
                final int _tmp_1;
                _tmp_1 = value.metaRequested ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isDir ? 1 : 0;
                stmt.bindLong(10, _tmp_2);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteLikeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // isDir = 0 spares directory rows, so a pattern such as a folder path followed by
                // % removes the files beneath it but leaves the directory entries in place.
                return "DELETE FROM others WHERE fullPath LIKE ? AND isDir = 0";
            }
        };
        this.deleteByPathStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM others WHERE fullPath=?";
            }
        };
        this.deleteByParentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM others WHERE parentPath = ?";
            }
        };
    }

    // Totals the files that are not hidden: COUNT(fullPath) counts matching rows with a non-null
    // fullPath and SUM(size) adds their sizes, while isDir = 0 leaves directories out.
    @Override
    public SumAndCount getVisibleTotals() {
        final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size FROM others WHERE hidden = 0 AND isDir = 0";
        // No arguments are bound; the pooled query goes back to Room through release in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room asserts the caller is not inside a suspending transaction before running this
        // blocking query.
        database.assertNotSuspendingTransaction();
        // Passing false asks DBUtil not to copy the cursor into memory first, and null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final SumAndCount _result;
            // An aggregate with no GROUP BY returns one row even when nothing matches, so this
            // branch is taken; then COUNT gives 0 and SUM gives NULL.
            if (_cursor.moveToFirst()) {
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                // Arguments go size first, then count.
                _result = new SumAndCount(_tmpSize, _tmpCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query here happens on every exit, including a
            // failed column lookup.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SumAndCount getHiddenTotals() {
        final String _sql = "SELECT COUNT(fullPath) as count, SUM(size)  as size FROM others WHERE hidden = 1 AND isDir = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final SumAndCount _result;
            if (_cursor.moveToFirst()) {
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result = new SumAndCount(_tmpSize, _tmpCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(final List<? extends FileEntryRecord> files) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(files);
            // Marked successful only after every record is written; endTransaction then commits or
            // rolls back according to this flag.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByParent(final String path) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByParentStatement.acquire();
        // Unlike deleteLike there is no null branch, so path is expected to be non-null.
        _stmt.bindString(1, path);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByParentStatement.release(_stmt);
        }
    }

    @Override
    public int countFiles() {
        final String _sql = "SELECT COUNT(fullPath) FROM others WHERE isDir = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // A COUNT without GROUP BY yields one row; the 0 fallback covers a cursor that has
            // none.
            if (_cursor.moveToFirst()) {
                // The single result column has no alias, so it is read by index 0 rather than by
                // name.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FileEntryRecord> getChildren(final String parentPath) {
        final String _sql = "SELECT * FROM others WHERE parentPath = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, parentPath);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are found by name once before the loop, so the column order of
            // SELECT * does not matter; a missing column fails here before any row is read.
            final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfFileExtention = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
            final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
            final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
            final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
            // Pre-sized to the cursor's row count.
            final List<FileEntryRecord> _result = new ArrayList<FileEntryRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FileEntryRecord _item;
                // Text columns go through setters; the numeric and boolean columns are assigned
                // straight to fields.
                _item = new FileEntryRecord();
                final String _tmpFullPath;
                _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                _item.setFullPath(_tmpFullPath);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpFile_type;
                _tmpFile_type = _cursor.getString(_cursorIndexOfFileType);
                _item.setFileType(_tmpFile_type);
                final String _tmpFile_extention;
                _tmpFile_extention = _cursor.getString(_cursorIndexOfFileExtention);
                _item.setFileExtension(_tmpFile_extention);
                final String _tmpParentPath;
                _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                _item.setParentPath(_tmpParentPath);
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                _item.modifiedDate = _tmpModifiedDate;
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.size = _tmpSize;
                final boolean _tmpHidden;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHidden);
                // Any non-zero stored int counts as true, matching the 1 or 0 that bind writes.
                _tmpHidden = _tmp != 0;
                _item.hidden = _tmpHidden;
                final boolean _tmpMetaRequested;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
                _tmpMetaRequested = _tmp_1 != 0;
                _item.metaRequested = _tmpMetaRequested;
                final boolean _tmpIsDir;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
                _tmpIsDir = _tmp_2 != 0;
                _item.isDir = _tmpIsDir;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FileEntryRecord> getChildrenPage(final String parentPath, final int limit,
            final int offset) {
        final String _sql = "SELECT * FROM others WHERE parentPath = ? LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Placeholders are bound in SQL order: 1 is parentPath, 2 the LIMIT and 3 the OFFSET.
        int _argIndex = 1;
        _statement.bindString(_argIndex, parentPath);
        _argIndex = 2;
        // The int widens to long for bindLong; in SQLite a negative LIMIT means no upper bound.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfFileExtention = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
            final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
            final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
            final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
            final List<FileEntryRecord> _result = new ArrayList<FileEntryRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FileEntryRecord _item;
                _item = new FileEntryRecord();
                final String _tmpFullPath;
                _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                _item.setFullPath(_tmpFullPath);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpFile_type;
                _tmpFile_type = _cursor.getString(_cursorIndexOfFileType);
                _item.setFileType(_tmpFile_type);
                final String _tmpFile_extention;
                _tmpFile_extention = _cursor.getString(_cursorIndexOfFileExtention);
                _item.setFileExtension(_tmpFile_extention);
                final String _tmpParentPath;
                _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                _item.setParentPath(_tmpParentPath);
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                _item.modifiedDate = _tmpModifiedDate;
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.size = _tmpSize;
                final boolean _tmpHidden;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHidden);
                _tmpHidden = _tmp != 0;
                _item.hidden = _tmpHidden;
                final boolean _tmpMetaRequested;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
                _tmpMetaRequested = _tmp_1 != 0;
                _item.metaRequested = _tmpMetaRequested;
                final boolean _tmpIsDir;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
                _tmpIsDir = _tmp_2 != 0;
                _item.isDir = _tmpIsDir;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByParent(final String parentPath) {
        final String _sql = "SELECT COUNT(fullPath) FROM others WHERE parentPath=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, parentPath);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<List<FileEntryRecord>> getMetaNotRequested() {
        final String _sql = "SELECT * FROM others WHERE metaRequested = 0";
        // Acquired once here and shared by every subscription to the returned Single, so it is not
        // released after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom.createSingle runs the Callable on subscription and emits its list; an empty table
        // yields an empty list rather than null.
        return RxRoom.createSingle(new Callable<List<FileEntryRecord>>() {
            @Override
            public List<FileEntryRecord> call() throws Exception {
                // Unlike the synchronous readers there is no assertNotSuspendingTransaction call;
                // the query runs inside call on whatever thread subscribes.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
                    final int _cursorIndexOfFileExtention = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
                    final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
                    final List<FileEntryRecord> _result = new ArrayList<FileEntryRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FileEntryRecord _item;
                        _item = new FileEntryRecord();
                        final String _tmpFullPath;
                        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                        _item.setFullPath(_tmpFullPath);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpFile_type;
                        _tmpFile_type = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFile_type);
                        final String _tmpFile_extention;
                        _tmpFile_extention = _cursor.getString(_cursorIndexOfFileExtention);
                        _item.setFileExtension(_tmpFile_extention);
                        final String _tmpParentPath;
                        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                        _item.setParentPath(_tmpParentPath);
                        final long _tmpModifiedDate;
                        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                        _item.modifiedDate = _tmpModifiedDate;
                        final long _tmpSize;
                        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                        _item.size = _tmpSize;
                        final boolean _tmpHidden;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHidden);
                        _tmpHidden = _tmp != 0;
                        _item.hidden = _tmpHidden;
                        final boolean _tmpMetaRequested;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
                        _tmpMetaRequested = _tmp_1 != 0;
                        _item.metaRequested = _tmpMetaRequested;
                        final boolean _tmpIsDir;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
                        _tmpIsDir = _tmp_2 != 0;
                        _item.isDir = _tmpIsDir;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement stays acquired for later
                    // subscriptions.
                    _cursor.close();
                }
            }

            // the query is released only once the callable itself is collected
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteLike(final String path) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteLikeStatement.acquire();
        if (path == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, path);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteLikeStatement.release(_stmt);
        }
    }

    @Override
    public int deleteByPath(final String path) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByPathStatement.acquire();
        _stmt.bindString(1, path);
        database.beginTransaction();
        try {
            // The count is taken before the success flag is set; returning from inside try still
            // passes through finally, which commits and then releases the statement.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteByPathStatement.release(_stmt);
        }
    }

    @Override
    public FileEntryRecord findByPath(final String path) {
        final String _sql = "SELECT * FROM others WHERE fullPath = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, path);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfFileExtention = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
            final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
            final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
            final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
            final FileEntryRecord _result;
            // moveToFirst is false on an empty result, which leads to the null return.
            if (_cursor.moveToFirst()) {
                _result = new FileEntryRecord();
                final String _tmpFullPath;
                _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                _result.setFullPath(_tmpFullPath);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpFile_type;
                _tmpFile_type = _cursor.getString(_cursorIndexOfFileType);
                _result.setFileType(_tmpFile_type);
                final String _tmpFile_extention;
                _tmpFile_extention = _cursor.getString(_cursorIndexOfFileExtention);
                _result.setFileExtension(_tmpFile_extention);
                final String _tmpParentPath;
                _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                _result.setParentPath(_tmpParentPath);
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                _result.modifiedDate = _tmpModifiedDate;
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.size = _tmpSize;
                final boolean _tmpHidden;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHidden);
                _tmpHidden = _tmp != 0;
                _result.hidden = _tmpHidden;
                final boolean _tmpMetaRequested;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
                _tmpMetaRequested = _tmp_1 != 0;
                _result.metaRequested = _tmpMetaRequested;
                final boolean _tmpIsDir;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
                _tmpIsDir = _tmp_2 != 0;
                _result.isDir = _tmpIsDir;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
