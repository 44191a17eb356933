/*
 * Runs the event table's SQL against a RoomDatabase and maps result rows into Event objects. Each
 * typed read binds its arguments into a pooled RoomSQLiteQuery, walks the cursor, then closes the
 * cursor and releases the query in a finally block; delete and update build an IN list sized to
 * the id array and run inside a transaction. Typed reads resolve columns with
 * getColumnIndexOrThrow, while the two raw-query methods go through a private converter that skips
 * columns the query did not return. The is_kinesis_event flag travels as 1 or 0.
 */
package com.selnobex.telemetry.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galmefen.storage_sdk.FormatUtils;

import com.selnobex.telemetry.model.Event;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TelemetryEventDAO_Impl implements TelemetryEventDAO {
  /**
   * The database every statement and query here runs against, supplied by the database class that
   * creates this DAO.
   */
  public final RoomDatabase __db;

  public TelemetryEventDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public void delete(Integer[] ids, boolean isKinesisEvent) {
    // The prefix from FormatUtils must hold exactly one placeholder, for the flag, because the
    // binding below starts ids at index 2.
    final StringBuilder _stringBuilder = FormatUtils.concatBuilder("DELETE FROM TelemetryEvent WHERE is_kinesis_event = ", "?", " AND id IN (");
    final int _inputSize = ids.length;
    // Adds one comma-separated ? per id, so three ids turn the tail into id IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Binding order follows placeholder order: for ids {7, 8, 9} with isKinesisEvent true, index 1
    // gets 1, then 7, 8 and 9 go to indices 2, 3 and 4. A null id binds NULL, which never matches
    // in an IN test.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isKinesisEvent ? 1L : 0L);
    _argIndex = 2;
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is never reached and endTransaction
    // rolls the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> fetchDistinctRequestType(boolean isKinesisEvent) {
    // The flag is bound as 1 for true and 0 for false, matching how the column stores it.
    final String _sql = "SELECT DISTINCT request_type FROM TelemetryEvent WHERE is_kinesis_event = ?";
    // Acquires a pooled statement sized for one argument; it must be released in finally to return
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isKinesisEvent ? 1L : 0L);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount presizes the list; DISTINCT yields each request_type once, with all null request
      // types collapsed into a single null entry.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Event> fetchDistinctRequestTypeAndOptionalHeader(SupportSQLiteQuery query) {
    // The caller's query decides the columns, e.g. SELECT DISTINCT request_type, optional_headers,
    // and the converter sets only the Event fields whose columns appear.
    final Cursor _cursor = __db.query(query);
    try {
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
          _item = __entityCursorConverter_comSeagateTelemetryModelEvent(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // No release here, because the query object belongs to the caller.
      _cursor.close();
    }
  }

  @Override
  public List<Event> getByRequestTypeAndOptionalHeaderAndStatus(String requestType,
      String optionalHeader, String status, boolean isKinesisEvent) {
    // Every filter uses =, so a null argument binds NULL and matches no row, since NULL = NULL is
    // not true in SQL.
    final String _sql = "SELECT * FROM TelemetryEvent WHERE request_type = ? AND optional_headers = ? AND status = ? AND is_kinesis_event = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (requestType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestType);
    }
    _argIndex = 2;
    if (optionalHeader == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, optionalHeader);
    }
    _argIndex = 3;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, isKinesisEvent ? 1L : 0L);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if SELECT * ever lacks an expected column, unlike the
      // lenient converter.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRequestType = _cursor.getColumnIndexOrThrow("request_type");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfOptionalHeaders = _cursor.getColumnIndexOrThrow("optional_headers");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsKinesisEvent = _cursor.getColumnIndexOrThrow("is_kinesis_event");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        final Integer _tmpId;
        // id is read as a nullable Integer, so a NULL column becomes null rather than 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpRequest_type;
        _tmpRequest_type = _cursor.getString(_cursorIndexOfRequestType);
        _item.setRequestType(_tmpRequest_type);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _item.setJson(_tmpJson);
        final String _tmpOptional_headers;
        _tmpOptional_headers = _cursor.getString(_cursorIndexOfOptionalHeaders);
        _item.setOptionalHeaders(_tmpOptional_headers);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsKinesisEvent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsKinesisEvent);
        }
        // Stored integers map back to Boolean: 0 gives false, any nonzero value such as 1 or 2
        // gives true, and NULL gives null.
        final Boolean _tmpIs_kinesis_event;
        if(_tmp == null) {
          _tmpIs_kinesis_event = null;
        } else {
          _tmpIs_kinesis_event = _tmp != 0;
        }
        _item.setKinesisEvent(_tmpIs_kinesis_event);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Event> getByRequestTypeAndStatus(String requestType, String status,
      boolean isKinesisEvent) {
    // Same row mapping as the header variant, without the optional_headers filter; a null
    // requestType or status matches nothing.
    final String _sql = "SELECT * FROM TelemetryEvent WHERE request_type = ? AND status = ? AND is_kinesis_event = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (requestType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestType);
    }
    _argIndex = 2;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, isKinesisEvent ? 1L : 0L);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRequestType = _cursor.getColumnIndexOrThrow("request_type");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfOptionalHeaders = _cursor.getColumnIndexOrThrow("optional_headers");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsKinesisEvent = _cursor.getColumnIndexOrThrow("is_kinesis_event");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpRequest_type;
        _tmpRequest_type = _cursor.getString(_cursorIndexOfRequestType);
        _item.setRequestType(_tmpRequest_type);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _item.setJson(_tmpJson);
        final String _tmpOptional_headers;
        _tmpOptional_headers = _cursor.getString(_cursorIndexOfOptionalHeaders);
        _item.setOptionalHeaders(_tmpOptional_headers);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsKinesisEvent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsKinesisEvent);
        }
        final Boolean _tmpIs_kinesis_event;
        if(_tmp == null) {
          _tmpIs_kinesis_event = null;
        } else {
          _tmpIs_kinesis_event = _tmp != 0;
        }
        _item.setKinesisEvent(_tmpIs_kinesis_event);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Event> fetch(String status, Integer limit, boolean isKinesisEvent) {
    // LIMIT is a bound parameter: a limit of 50 returns at most 50 matching rows, in no stated
    // order, since there is no ORDER BY.
    final String _sql = "SELECT * FROM TelemetryEvent WHERE status = ? AND is_kinesis_event = ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex = 2;
    // Arguments must follow placeholder order: status first, then the flag as 1 or 0, then the
    // limit.
    _statement.bindLong(_argIndex, isKinesisEvent ? 1L : 0L);
    _argIndex = 3;
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limit);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRequestType = _cursor.getColumnIndexOrThrow("request_type");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfOptionalHeaders = _cursor.getColumnIndexOrThrow("optional_headers");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsKinesisEvent = _cursor.getColumnIndexOrThrow("is_kinesis_event");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpRequest_type;
        _tmpRequest_type = _cursor.getString(_cursorIndexOfRequestType);
        _item.setRequestType(_tmpRequest_type);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _item.setJson(_tmpJson);
        final String _tmpOptional_headers;
        _tmpOptional_headers = _cursor.getString(_cursorIndexOfOptionalHeaders);
        _item.setOptionalHeaders(_tmpOptional_headers);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsKinesisEvent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsKinesisEvent);
        }
        final Boolean _tmpIs_kinesis_event;
        if(_tmp == null) {
          _tmpIs_kinesis_event = null;
        } else {
          _tmpIs_kinesis_event = _tmp != 0;
        }
        _item.setKinesisEvent(_tmpIs_kinesis_event);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer count(String status, boolean isKinesisEvent) {
    // COUNT(*) always yields one row, so no matching events returns 0 rather than null.
    final String _sql = "SELECT COUNT(*) FROM TelemetryEvent WHERE status = ? AND is_kinesis_event = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, isKinesisEvent ? 1L : 0L);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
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
  public Event insert(SupportSQLiteQuery query) {
    // Runs the caller's query and maps only its first row through the lenient converter; an empty
    // result returns null and any further rows are ignored.
    final Cursor _cursor = __db.query(query);
    try {
        final Event _item;
      if (_cursor.moveToFirst()) {
        _item = __entityCursorConverter_comSeagateTelemetryModelEvent(_cursor);
      } else {
        _item = null;
      }
      return _item;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void update(String status, Integer[] ids, boolean isKinesisEvent) {
    // For ids {4, 9} the finished SQL is UPDATE TelemetryEvent SET status = ? WHERE
    // is_kinesis_event = ? AND id IN (?,?).
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE TelemetryEvent SET status = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE is_kinesis_event = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Index 1 is the new status, 2 the flag, and ids start at 3; with {4, 9}, 4 binds at 3 and 9
    // at 4. A null status sets the column to NULL.
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, isKinesisEvent ? 1L : 0L);
    _argIndex = 3;
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // One transaction, so either every listed row changes or, if the statement throws, none do.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses getColumnIndex, which returns -1 for an absent column, so each field is set only when the
   * query selected it; this lets raw queries with any column subset map into Event. Conversions
   * match the typed reads: nullable id, and 0, nonzero or NULL become false, true or null.
   */
  private Event __entityCursorConverter_comSeagateTelemetryModelEvent(Cursor cursor) {
    final int cursorIndexOfId = cursor.getColumnIndex("id");
    final int cursorIndexOfRequestType = cursor.getColumnIndex("request_type");
    final int cursorIndexOfJson = cursor.getColumnIndex("json");
    final int cursorIndexOfOptionalHeaders = cursor.getColumnIndex("optional_headers");
    final int cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int cursorIndexOfIsKinesisEvent = cursor.getColumnIndex("is_kinesis_event");
    final Event _entity = new Event();

    if (cursorIndexOfId != -1) {
      final Integer _tmpId;
      if (cursor.isNull(cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getInt(cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (cursorIndexOfRequestType != -1) {
      final String _tmpRequest_type;
      _tmpRequest_type = cursor.getString(cursorIndexOfRequestType);
      _entity.setRequestType(_tmpRequest_type);
    }
    if (cursorIndexOfJson != -1) {
      final String _tmpJson;
      _tmpJson = cursor.getString(cursorIndexOfJson);
      _entity.setJson(_tmpJson);
    }
    if (cursorIndexOfOptionalHeaders != -1) {
      final String _tmpOptional_headers;
      _tmpOptional_headers = cursor.getString(cursorIndexOfOptionalHeaders);
      _entity.setOptionalHeaders(_tmpOptional_headers);
    }
    if (cursorIndexOfStatus != -1) {
      final String _tmpStatus;
      _tmpStatus = cursor.getString(cursorIndexOfStatus);
      _entity.setStatus(_tmpStatus);
    }
    if (cursorIndexOfIsKinesisEvent != -1) {
      final Integer _tmp;
      if (cursor.isNull(cursorIndexOfIsKinesisEvent)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(cursorIndexOfIsKinesisEvent);
      }
      final Boolean _tmpIs_kinesis_event;
      if(_tmp == null) {
        _tmpIs_kinesis_event = null;
      } else {
        _tmpIs_kinesis_event = _tmp != 0;
      }
      _entity.setKinesisEvent(_tmpIs_kinesis_event);
    }
    return _entity;
  }
}
