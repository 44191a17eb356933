/*
 * Room database for a single HistoryModel table. createOpenHelper wraps a delegate that creates,
 * drops, opens and validates that table, and passes it to the configuration's helper factory. The
 * invalidation tracker watches only that table, and clearAllTables wipes its rows. getHistoryDao
 * lazily builds one DAO and shares it across threads. On open, the delegate records the database
 * and starts invalidation tracking before any registered callback runs.
 */
package com.selnobex.tote.database.history;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.data.history.HistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HistoryDatabase_Impl extends HistoryDatabase {
  /**
   * Volatile so that a DAO published inside the synchronized block in getHistoryDao is visible to
   * threads that read it without taking the lock.
   */
  public volatile HistoryDao _historyDao;

  /**
   * Exposes the registered callback list so the anonymous delegate can null-check it before
   * iterating; callbacksForCreate below returns the same list.
   */
  public static List callbacksForDrop(HistoryDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForCreate(HistoryDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Stores the opened database on this instance and returns it unchanged; onOpen calls it before
   * the invalidation tracker is initialised.
   */
  public static SupportSQLiteDatabase setDatabase(HistoryDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below all
    // block.
    super.assertNotMainThread();
    SupportSQLiteDatabase supportSQLiteDatabase = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so if it throws, setTransactionSuccessful is skipped
      // and endTransaction rolls the delete back.
      supportSQLiteDatabase.execSQL("DELETE FROM `HistoryModel`");
      super.setTransactionSuccessful();
      return;
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not it committed. VACUUM is skipped while an
      // outer transaction is still open, because SQLite rejects VACUUM inside a transaction.
      supportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!supportSQLiteDatabase.inTransaction())
        supportSQLiteDatabase.execSQL("VACUUM"); 
    } 
  }
  
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no shadow tables or views are mapped and only HistoryModel is
    // observed.
    HashMap<String, String> hashMap1 = new HashMap<String, String>(0);
    HashMap<String, Set<String>> hashMap2 = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, hashMap1, hashMap2, new String[] { "HistoryModel" });
  }
  
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version handed to Room for comparison with the version stored on disk.
    RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
          public void createAllTables(SupportSQLiteDatabase database) {
            // ID is the text primary key. errorId is the only nullable column, which matches its
            // false notNull flag in onValidateSchema.
            database.execSQL("CREATE TABLE IF NOT EXISTS `HistoryModel` (`ID` TEXT NOT NULL, `message` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `resourceIcon` TEXT NOT NULL, `errorId` INTEGER, PRIMARY KEY(`ID`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Keeps exactly one row, with id 42, because INSERT OR REPLACE overwrites any earlier
            // row on that key.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cefd0fddfcd73fecabdaaaa100a871f4')");
          }
          
          public void dropAllTables(SupportSQLiteDatabase database) {
            int i;
            database.execSQL("DROP TABLE IF EXISTS `HistoryModel`");
            // If the callback list is null, the table is still dropped but no callback is told.
            // Otherwise each callback gets onDestructiveMigration in list order.
            if (HistoryDatabase_Impl.callbacksForDrop(HistoryDatabase_Impl.this) != null) {
              i = HistoryDatabase_Impl.this.mCallbacks.size();
            } else {
              return;
            } 
            for (int j = 0; j < i; j++)
              HistoryDatabase_Impl.this.mCallbacks.get(j).onDestructiveMigration(database); 
          }
          
          public void onCreate(SupportSQLiteDatabase database) {
            int i;
            if (HistoryDatabase_Impl.callbacksForCreate(HistoryDatabase_Impl.this) != null) {
              i = HistoryDatabase_Impl.this.mCallbacks.size();
            } else {
              return;
            } 
            for (int j = 0; j < i; j++)
              HistoryDatabase_Impl.this.mCallbacks.get(j).onCreate(database); 
          }
          
          public void onOpen(SupportSQLiteDatabase database) {
            // The database is recorded and tracking is set up before the callbacks' onOpen, so
            // those callbacks can already work through this instance.
            HistoryDatabase_Impl.setDatabase(HistoryDatabase_Impl.this, database);
            HistoryDatabase_Impl.this.internalInitInvalidationTracker(database);
            if (HistoryDatabase_Impl.this.mCallbacks != null) {
              int i = HistoryDatabase_Impl.this.mCallbacks.size();
              for (int j = 0; j < i; j++)
                HistoryDatabase_Impl.this.mCallbacks.get(j).onOpen(database); 
            } 
          }
          
          public void onPostMigrate(SupportSQLiteDatabase database) {}
          
          public void onPreMigrate(SupportSQLiteDatabase database) {
            // Room's helper removes its FTS content-sync triggers before any migration runs.
            DBUtil.dropFtsSyncTriggers(database);
          }
          
          public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
            HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(5);
            // Arguments are name, type, notNull, primary-key position, default and origin. Only ID
            // has position 1; a 0 marks a column outside the key.
            hashMap.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, 1));
            hashMap.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
            hashMap.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
            hashMap.put("resourceIcon", new TableInfo.Column("resourceIcon", "TEXT", true, 0, null, 1));
            hashMap.put("errorId", new TableInfo.Column("errorId", "INTEGER", false, 0, null, 1));
            HashSet<TableInfo.ForeignKey> set = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> hashSet = new HashSet<TableInfo.Index>(0);
            TableInfo expected = new TableInfo("HistoryModel", hashMap, set, hashSet);
            // Reads the live table's shape. Any difference in columns, types, nullability, key,
            // foreign keys or indices gives an invalid result carrying both descriptions.
            TableInfo existing = TableInfo.read(database, "HistoryModel");
            if (!expected.equals(existing))
              return new RoomOpenHelper.ValidationResult(false, "HistoryModel(com.selnobex.tote.database.history.HistoryModel).\n Expected:\n" + expected + "\n Found:\n" + existing); 
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        },"cefd0fddfcd73fecabdaaaa100a871f4", "d4c74ba4ea6dc4d553d3c346c851a933");
    Context context = configuration.context;
    String name = configuration.name;
    // This check comes after the delegate is built, so a null context throws before the factory is
    // ever called.
    if (context == null)
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(roomOpenHelper).build();
    return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
  }

  @Override
  public HistoryDao getHistoryDao() {
    // Lock-free fast path. The second null check inside the lock makes two racing threads still
    // create only one HistoryDaoImpl.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDaoImpl(this);
        }
        return _historyDao;
      }
    }
  }
}
