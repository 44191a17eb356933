/*
 * Implements DocumentsDao against a Room table named documents, whose rows hold a fullPath,
 * parentPath, name, type, extension, modification time, size and three integer flags. The
 * constructor creates one insertion adapter and three reusable DELETE statements; insertAll and
 * the three statement-based methods run their write inside a transaction, and the latter acquire
 * and release the compiled statement around it. The direct reads acquire a pooled RoomSQLiteQuery,
 * run it at once on the calling thread, copy rows into Document or SumAndCount objects and release
 * the query in finally. observeAll defers its read to subscription, and the paged methods return
 * factories whose every create() wraps one fixed ordered query in a new data source.
 */
package app.cache.paging;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.tote.dbinterface.documents.DocumentsDao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Single;

import storage.model.SumAndCount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DocumentsDaoImpl implements DocumentsDao {
  /**
   * Shared by every statement, query and data source here, including the anonymous statement and
   * factory classes, which read this field rather than a copy.
   */
  public final RoomDatabase __db;

  /**
   * Reused by every insertAll call; its createQuery SQL is compiled once and filled through bind
   * for each entity.
   */
  public final EntityInsertionAdapter<Document> __insertionAdapterOfDocument;

  /**
   * Backs deleteByPath. A SharedSQLiteStatement caches one compiled statement, so every acquire
   * needs a matching release before the cached one can be handed out again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPathLike;

  /**
   * Backs deleteByName: removes all rows whose parentPath equals the bound value.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByParent;

  /**
   * Backs countByQuery: removes all rows whose fullPath exactly equals the bound value.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

  /**
   * Only builds the statement holders; no SQL is compiled until a statement is first acquired or
   * an insert runs.
   */
  public DocumentsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocument = new EntityInsertionAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a conflict on a unique or primary key constraint into replacing the old
        // row, so inserting a Document whose key already exists overwrites it instead of throwing.
        return "INSERT OR REPLACE INTO `documents` (`fullPath`,`name`,`file_type`,`file_extention`,`parentPath`,`modifiedDate`,`size`,`hidden`,`metaRequested`,`isDir`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // The five text fields bind NULL when null, as bindString does not accept null; the two
      // longs and three booleans are primitives and are bound unconditionally.
      @Override
      public void bind(SupportSQLiteStatement stmt, Document value) {
        // Bind positions 1–10 must follow the column list in createQuery: fullPath, name,
        // fileType→file_type, fileExtension→file_extention, parentPath, then modifiedDate, size,
        // hidden, metaRequested, isDir. Reordering either side silently shifts values into the
        // wrong columns.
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
        // modifiedDate and size go in unchanged as 64-bit integers, the same values the readers
        // fetch with getLong.
        stmt.bindLong(6, value.modifiedDate);
        stmt.bindLong(7, value.size);
        final int _tmp;
        // Booleans become 1 or 0 because SQLite has no boolean type; the readers map any non-zero
        // back to true.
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
    this.__preparedStmtOfDeleteByPathLike = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The argument is used as the raw LIKE pattern: callers add any % or _ themselves, e.g.
        // /docs/% matches /docs/a.txt and /docs/sub/b.pdf, while /docs with no wildcard matches
        // only /docs itself, ignoring ASCII case.
        final String _query = "DELETE FROM documents WHERE fullPath LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM documents WHERE parentPath=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM documents WHERE fullPath=?";
        return _query;
      }
    };
  }

  /**
   * All entities are written in one transaction: if any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row, so the list is stored whole or not at all; an
   * empty list inserts nothing.
   */
  @Override
  public void insertAll(List<? extends Document> entities) {
    // Room's guard against running this blocking call inside a suspending transaction; it throws
    // rather than proceed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocument.insert(entities);
      // endTransaction commits only when this line was reached; any earlier exception leaves the
      // transaction to roll back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose fullPath matches the LIKE pattern and discards the number removed.
   */
  @Override
  public void deleteByPath(String currentDirectory) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPathLike.acquire();
    // A null pattern binds NULL, and fullPath LIKE NULL is never true, so the call then deletes
    // nothing.
    if (currentDirectory == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, currentDirectory);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after endTransaction, so the cached statement is freed even when the
      // delete throws.
      __preparedStmtOfDeleteByPathLike.release(_stmt);
    }
  }

  /**
   * Removes every row whose parentPath equals currentDirectory and discards the count; an argument
   * with no matching rows deletes nothing and still commits.
   */
  @Override
  public void deleteByName(String currentDirectory) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParent.acquire();
    // No null branch here, so currentDirectory must be non-null; bindString rejects null.
    _stmt.bindString(1, currentDirectory);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByParent.release(_stmt);
    }
  }

  /**
   * Runs the exact-fullPath DELETE and returns the count of removed rows, e.g. 1 when one row had
   * that fullPath and 0 when none did.
   */
  @Override
  public int countByQuery(String query) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
    // query must be non-null; it is bound with no null check.
    _stmt.bindString(1, query);
    __db.beginTransaction();
    try {
      // The count is taken before commit; endTransaction in finally then commits and the saved
      // value is returned.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPath.release(_stmt);
    }
  }

  /**
   * Counts rows whose parentPath equals parentPath; COUNT(fullPath) leaves out rows with a NULL
   * fullPath.
   */
  @Override
  public int countByPath(String parentPath) {
    final String _sql = "SELECT COUNT(fullPath) FROM documents WHERE parentPath=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, parentPath);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT without GROUP BY returns one row even for no matches, so this normally reads 0 or
      // more; the else is a guard.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to Room's pool, and neither may be used
      // afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Whole-table variant of countByPath, e.g. three rows with non-null fullPath give 3.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(fullPath) FROM documents";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  /**
   * Returns up to limit rows under parent after skipping offset of them, e.g. limit 20, offset 40
   * gives the third block of 20; past the end it returns an empty list.
   */
  @Override
  public List<Document> findPage(String parent, int limit, int offset) {
    final String _sql = "SELECT * FROM documents WHERE parentPath = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, parent);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    // Bound as integers; in SQLite a negative LIMIT means no upper bound.
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Each row becomes its own Document through the same column-by-name mapping the paging
      // sources use.
      final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Document _item;
        _item = new Document();
        final String _tmpSharePath;
        _tmpSharePath = _cursor.getString(_cursorIndexOfSharePath);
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
        _tmpModifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
        _item.modifiedDate = _tmpModifiedTime;
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.size = _tmpSize;
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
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
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as findPage without LIMIT or OFFSET, so all rows whose parentPath equals path are
   * loaded at once.
   */
  @Override
  public List<Document> findAllByPath(String path) {
    final String _sql = "SELECT * FROM documents WHERE parentPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      while(_cursor.moveToNext()) {
        final Document _item;
        _item = new Document();
        final String _tmpSharePath;
        _tmpSharePath = _cursor.getString(_cursorIndexOfSharePath);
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
        _tmpModifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
        _item.modifiedDate = _tmpModifiedTime;
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.size = _tmpSize;
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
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
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exact fullPath match; only the first row returned is mapped, so if several share the value the
   * rest are ignored.
   */
  @Override
  public Document findByPath(String sharePath) {
    final String _sql = "SELECT * FROM documents WHERE fullPath  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sharePath);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final Document _result;
      // No row means no match, reported as null rather than an exception, so callers must
      // null-check.
      if(_cursor.moveToFirst()) {
        _result = new Document();
        final String _tmpSharePath;
        _tmpSharePath = _cursor.getString(_cursorIndexOfSharePath);
        _result.setFullPath(_tmpSharePath);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setName(_tmpFileName);
        final String _tmpHostName;
        _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        _result.setFileType(_tmpHostName);
        final String _tmpServerAddress;
        _tmpServerAddress = _cursor.getString(_cursorIndexOfServerAddress);
        _result.setFileExtension(_tmpServerAddress);
        final String _tmpWorkgroup;
        _tmpWorkgroup = _cursor.getString(_cursorIndexOfWorkgroup);
        _result.setParentPath(_tmpWorkgroup);
        final long _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
        _result.modifiedDate = _tmpModifiedTime;
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.size = _tmpSize;
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        _result.hidden = _tmpHidden;
        final boolean _tmpSystemObject;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSystemObject);
        _tmpSystemObject = _tmp_1 != 0;
        _result.metaRequested = _tmpSystemObject;
        final boolean _tmpDirectory;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDirectory);
        _tmpDirectory = _tmp_2 != 0;
        _result.isDir = _tmpDirectory;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a Single: nothing runs until subscription, then the list is read once and emitted;
   * changes to documents afterwards do not emit again.
   */
  @Override
  public Single<List<Document>> observeAll() {
    // This selects rows whose metaRequested is false.
    final String _sql = "SELECT * FROM documents WHERE metaRequested = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query is acquired now but executed only inside call(), on whatever thread subscribes.
    return RxRoom.createSingle(new Callable<List<Document>>() {
      @Override
      public List<Document> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          while(_cursor.moveToNext()) {
            final Document _item;
            _item = new Document();
            final String _tmpSharePath;
            _tmpSharePath = _cursor.getString(_cursorIndexOfSharePath);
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
            _tmpModifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
            _item.modifiedDate = _tmpModifiedTime;
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _item.size = _tmpSize;
            final boolean _tmpHidden;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHidden);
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
        } finally {
          // Only the cursor is closed per call; each new subscription runs call() again over the
          // same _statement, so the query cannot be released here.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the shared query only once the Callable is garbage-collected and no
        // subscription can reuse it.
        _statement.release();
      }
    });
  }

  /**
   * Case-insensitive for ASCII via LOWER, ascending: 'apple', 'Banana', 'cherry', whereas plain
   * ordering would put 'Banana' before 'apple'.
   */
  @Override
  public DataSource.Factory<Integer, Document> getPagedSorted() {
    final String _sql = "SELECT * FROM documents ORDER BY  LOWER(name) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // One prepared query serves every data source this factory creates; each create() call wraps
    // it in a new source.
    return new DataSource.Factory<Integer, Document>() {
      @Override
      public DataSource<Integer, Document> create() {
        return new EntryPagingSource(this, __db, _statement, false, "documents");
      }
    };
  }

  /**
   * Largest size first, e.g. 900, 40, 0, with DocumentsBySizeDesc mapping each page.
   */
  @Override
  public DataSource.Factory<Integer, Document> getPagedGroups() {
    final String _sql = "SELECT * FROM documents ORDER BY  size DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Document>() {
      @Override
      public DataSource<Integer, Document> create() {
        return new DocumentsBySizeDesc(this, __db, _statement, false, "documents");
      }
    };
  }

  /**
   * Descending by lower-cased file_extention, so 'zip' precedes 'PDF', which compares as 'pdf';
   * NULL extensions, lowest in SQLite, come last.
   */
  @Override
  public DataSource.Factory<Integer, Document> getPagedAlbums() {
    final String _sql = "SELECT * FROM documents ORDER BY  LOWER(file_extention) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Document>() {
      @Override
      public DataSource<Integer, Document> create() {
        return new DocumentsByExtensionDesc(this, __db, _statement, false, "documents");
      }
    };
  }

  /**
   * Oldest modifiedDate first, the reverse of getPagedLatest.
   */
  @Override
  public DataSource.Factory<Integer, Document> getPagedFolders() {
    final String _sql = "SELECT * FROM documents ORDER BY  modifiedDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Document>() {
      @Override
      public DataSource<Integer, Document> create() {
        return new EntryPagingSourceAlt(this, __db, _statement, false, "documents");
      }
    };
  }

  /**
   * Newest modifiedDate first, paged through DocumentsByModifiedDesc.
   */
  @Override
  public DataSource.Factory<Integer, Document> getPagedLatest() {
    final String _sql = "SELECT * FROM documents ORDER BY  modifiedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Document>() {
      @Override
      public DataSource<Integer, Document> create() {
        return new DocumentsByModifiedDesc(this, __db, _statement, false, "documents");
      }
    };
  }

  /**
   * Count and total size of rows with hidden = 0, e.g. two such rows of size 10 and 30 give count
   * 2 and size 40.
   */
  @Override
  public SumAndCount getQueryAdapter() {
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size FROM documents WHERE hidden = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These names come from the aliases count and size in the SELECT, so renaming an alias
      // breaks the lookup.
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final SumAndCount _result;
      // Aggregates without GROUP BY still return one row when nothing matches, COUNT giving 0 and
      // SUM giving NULL, so this branch is the one taken.
      if(_cursor.moveToFirst()) {
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        // The SumAndCount constructor takes size first and count second, the reverse of the column
        // order in the SELECT.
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

  /**
   * Same totals over rows with hidden = 1; with getQueryAdapter it splits the rows that have a 0
   * or 1 flag into two groups.
   */
  @Override
  public SumAndCount getUpdateAdapter() {
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size)  as size FROM documents WHERE hidden = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final SumAndCount _result;
      if(_cursor.moveToFirst()) {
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

  /**
   * Ascending by lower-cased file_extention, the reverse of getPagedAlbums, so NULL extensions
   * come first.
   */
  @Override
  public DataSource.Factory<Integer, Document> getPagedAll() {
    final String _sql = "SELECT * FROM documents ORDER BY  LOWER(file_extention) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Document>() {
      @Override
      public DataSource<Integer, Document> create() {
        return new EntryPagingSourceLast(this, __db, _statement, false, "documents");
      }
    };
  }

  /**
   * Smallest size first, e.g. 0, 40, 900, the reverse of getPagedGroups.
   */
  @Override
  public DataSource.Factory<Integer, Document> getPagedFiles() {
    final String _sql = "SELECT * FROM documents ORDER BY  size ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Document>() {
      @Override
      public DataSource<Integer, Document> create() {
        return new EntryPagingSourceExtra(this, __db, _statement, false, "documents");
      }
    };
  }

  /**
   * Descending by lower-cased name, the reverse of getPagedSorted, e.g. 'Zeta' before 'alpha'.
   */
  @Override
  public DataSource.Factory<Integer, Document> getPagedRecent() {
    final String _sql = "SELECT * FROM documents ORDER BY  LOWER(name) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Document>() {
      @Override
      public DataSource<Integer, Document> create() {
        return new FileDataSource(this, __db, _statement, false, "documents");
      }
    };
  }
}
