/*
 * Room data access for the HistoryModel table, whose rows map to FileErrorInfo. insert and count,
 * where count deletes every row and returns how many went, run at once on the calling thread
 * inside a transaction. The two reads return RxJava Singles that run their query on subscription
 * and map each cursor row back into a FileErrorInfo. The IOErrors value is written as its ordinal
 * in errorId and read back through converter, so its stored number depends on the constant's
 * position in IOErrors.
 */
package app.data.history;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.tote.database.history.HistoryDao;
import com.selnobex.tote.utils.file.IOErrors;

import androidx.room.SharedSQLiteStatement;

import io.reactivex.Single;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HistoryDaoImpl implements HistoryDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<FileErrorInfo> insertionAdapter;

  /**
   * Turns stored errorId integers back into IOErrors on read; it is passed null when the column is
   * NULL.
   */
  public final IOErrorMapper converter = new IOErrorMapper();

  /**
   * Reusable statement that deletes all history rows; count acquires it and releases it after each
   * use.
   */
  public final SharedSQLiteStatement deleteStatement;

  /**
   * Both statements are built once per DAO, against the database passed in.
   */
  public HistoryDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<FileErrorInfo>(__db) {
      // INSERT OR ABORT makes a row that breaks a table constraint fail this insert and throw,
      // rather than replace the existing row.
      @Override
      public String createQuery() {
        // Bind indices 1 to 5 in bind must follow this column order.
        return "INSERT OR ABORT INTO `HistoryModel` (`ID`,`message`,`timeStamp`,`resourceIcon`,`errorId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileErrorInfo value) {
        // Null strings are bound as SQL NULL, because bindString does not accept null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.message == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.message);
        }
        stmt.bindLong(3, value.timeStamp);
        if (value.resourceIcon == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.resourceIcon);
        }
        final Integer _tmp;
        // A null error is stored as NULL, otherwise as its enum ordinal; for example the third
        // constant is stored as 2.
        _tmp = value.error == null ? null : value.error.ordinal();
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HistoryModel";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FileErrorInfo item) {
    // Room throws here if the call is made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so an insert
    // that throws leaves nothing written.
    database.beginTransaction();
    try {
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<List<FileErrorInfo>> getHistory() {
    final String _sql = "SELECT * FROM HistoryModel ORDER BY timeStamp DESC";
    // The query takes no arguments; it is released in the Callable's finalize rather than after
    // each run, so the same Single can be subscribed again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<FileErrorInfo>>() {
      @Override
      public List<FileErrorInfo> call() throws Exception {
        // Runs on each subscription; false skips copying the cursor and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up once by name, so a missing column throws before any row is read
          // and the order of SELECT * does not matter.
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfResourceIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceIcon");
          final int _cursorIndexOfErrorId = CursorUtil.getColumnIndexOrThrow(_cursor, "errorId");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<FileErrorInfo> _result = new ArrayList<FileErrorInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileErrorInfo _item;
            final String _tmpID;
            _tmpID = _cursor.getString(_cursorIndexOfID);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpResourceIcon;
            _tmpResourceIcon = _cursor.getString(_cursorIndexOfResourceIcon);
            final Integer _tmpErrorId;
            // isNull is checked first because getInt cannot return null, so a NULL errorId could
            // not be told apart from ordinal 0.
            if (_cursor.isNull(_cursorIndexOfErrorId)) {
              _tmpErrorId = null;
            } else {
              _tmpErrorId = _cursor.getInt(_cursorIndexOfErrorId);
            }
            final IOErrors _tmpError;
            _tmpError = converter.fromOrdinal(_tmpErrorId);
            _item = new FileErrorInfo(_tmpID,_tmpMessage,_tmpTimeStamp,_tmpResourceIcon,_tmpError);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    }) ;
  }

  @Override
  public int count() {
    database.assertNotSuspendingTransaction();
    // Deletes every row and returns the count removed: a table of 7 rows returns 7 and is left
    // empty.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // The statement is released after the transaction ends, so the next call can reuse it.
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<FileErrorInfo>> observeHistory() {
    // Same mapping as getHistory but oldest first; the Single emits the list once per
    // subscription.
    final String _sql = "SELECT * FROM HistoryModel ORDER BY timeStamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<FileErrorInfo>>() {
      @Override
      public List<FileErrorInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfResourceIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceIcon");
          final int _cursorIndexOfErrorId = CursorUtil.getColumnIndexOrThrow(_cursor, "errorId");
          final List<FileErrorInfo> _result = new ArrayList<FileErrorInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileErrorInfo _item;
            final String _tmpID;
            _tmpID = _cursor.getString(_cursorIndexOfID);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpResourceIcon;
            _tmpResourceIcon = _cursor.getString(_cursorIndexOfResourceIcon);
            final Integer _tmpErrorId;
            if (_cursor.isNull(_cursorIndexOfErrorId)) {
              _tmpErrorId = null;
            } else {
              _tmpErrorId = _cursor.getInt(_cursorIndexOfErrorId);
            }
            final IOErrors _tmpError;
            _tmpError = converter.fromOrdinal(_tmpErrorId);
            _item = new FileErrorInfo(_tmpID,_tmpMessage,_tmpTimeStamp,_tmpResourceIcon,_tmpError);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    }) ;
  }
}
