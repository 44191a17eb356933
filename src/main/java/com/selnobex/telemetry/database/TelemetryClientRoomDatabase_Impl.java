/*
 * Concrete Room database for the single TelemetryEvent table at schema version 2. createOpenHelper
 * builds the SQLite helper with callbacks that create, drop and check the schema;
 * createInvalidationTracker watches that table; clearAllTables empties it; telemetryEventDAO hands
 * out one lazily built DAO. Room calls the open callbacks when the file is first opened or its
 * version changes, and onOpen stores the live connection and starts change tracking before user
 * callbacks run.
 */
package com.selnobex.telemetry.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class TelemetryClientRoomDatabase_Impl extends TelemetryClientRoomDatabase {
  /**
   * Cached DAO; volatile so the unlocked read in telemetryEventDAO sees a fully published
   * instance.
   */
  public volatile TelemetryEventDAO _telemetryEventDAO;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version; the first hash after the delegate is the same one written into
    // room_master_table, and Room compares them on open to detect schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types here must match what validateMigration expects; id is the autoincrement
        // primary key and is_kinesis_event holds the Boolean as 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TelemetryEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `request_type` TEXT, `json` TEXT, `optional_headers` TEXT, `status` TEXT, `is_kinesis_event` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d86c0d67b91305a7fd6118a73bbf2971\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TelemetryEvent`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection must be stored and tracking initialised before user onOpen callbacks run,
        // since they may query the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape: id at primary-key position 1, the others at 0, no column NOT NULL, no
        // foreign keys or indices. The table read back from SQLite must equal this exactly, or
        // opening fails with both shapes in the message.
        final HashMap<String, TableInfo.Column> _columnsTelemetryEvent = new HashMap<String, TableInfo.Column>(6);
        _columnsTelemetryEvent.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsTelemetryEvent.put("request_type", new TableInfo.Column("request_type", "TEXT", false, 0));
        _columnsTelemetryEvent.put("json", new TableInfo.Column("json", "TEXT", false, 0));
        _columnsTelemetryEvent.put("optional_headers", new TableInfo.Column("optional_headers", "TEXT", false, 0));
        _columnsTelemetryEvent.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsTelemetryEvent.put("is_kinesis_event", new TableInfo.Column("is_kinesis_event", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelemetryEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelemetryEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelemetryEvent = new TableInfo("TelemetryEvent", _columnsTelemetryEvent, _foreignKeysTelemetryEvent, _indicesTelemetryEvent);
        final TableInfo _existingTelemetryEvent = TableInfo.read(_db, "TelemetryEvent");
        if (! _infoTelemetryEvent.equals(_existingTelemetryEvent)) {
          throw new IllegalStateException("Migration didn't properly handle TelemetryEvent(com.selnobex.telemetry.model.Event).\n"
                  + " Expected:\n" + _infoTelemetryEvent + "\n"
                  + " Found:\n" + _existingTelemetryEvent);
        }
      }
    }, "d86c0d67b91305a7fd6118a73bbf2971", "b2d3455f8926b298f8f88aaf27b1cb5c");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Without a context the helper cannot be configured, so this fails before building it.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only TelemetryEvent is observed; no shadow tables or views feed the tracker.
    final String[] _tableNames = {"TelemetryEvent"};
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tableNames);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TelemetryEvent`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint flushes the write-ahead log into the main file; VACUUM is skipped while an
      // outer transaction is open, since SQLite refuses VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TelemetryEventDAO telemetryEventDAO() {
    // Fast path without a lock; the locked recheck makes concurrent first calls share one DAO
    // bound to this database.
    if (_telemetryEventDAO != null) {
      return _telemetryEventDAO;
    } else {
      synchronized(this) {
        if(_telemetryEventDAO == null) {
          _telemetryEventDAO = new TelemetryEventDAO_Impl(this);
        }
        return _telemetryEventDAO;
      }
    }
  }
}
