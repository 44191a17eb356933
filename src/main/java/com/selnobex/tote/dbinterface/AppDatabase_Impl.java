/*
 * Sets up and manages the SQLite schema behind AppDatabase for five file-listing tables (images,
 * others, documents, audios, videos). Each table is keyed by fullPath and shares a common set of
 * file columns, and some add a few media-specific ones. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops, opens and validates those tables, then passes the result to the
 * helper factory in DatabaseConfiguration. When the database opens, the delegate stores it on the
 * instance, starts the invalidation tracker built by createInvalidationTracker, and then runs the
 * registered callbacks. clearAllTables empties all five tables in one transaction, and the five
 * DAO getters each create their implementation lazily, once, and share it across threads.
 */
package com.selnobex.tote.dbinterface;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.dao.OthersDaoImpl;
import app.cache.images.ImagesDaoImpl;
import app.cache.paging.DocumentsDaoImpl;
import app.media.songs.AudioDaoImpl;
import app.data.videos.VideosDaoImpl;

import com.selnobex.tote.dbinterface.audios.AudioDao;
import com.selnobex.tote.dbinterface.documents.DocumentsDao;
import com.selnobex.tote.dbinterface.images.ImagesDao;
import com.selnobex.tote.dbinterface.others.OthersDao;
import com.selnobex.tote.dbinterface.videos.VideosDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Concrete AppDatabase that holds its DAO instances in the fields below and creates each one on
 * demand.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until getImagesDao first runs; volatile so the getter's unlocked first read
   * only sees an instance whose constructor has finished, which the double-checked locking below
   * depends on.
   */
  public volatile ImagesDao _imagesDao;

  /**
   * Filled lazily by getAudioDao in the same way as _imagesDao.
   */
  public volatile AudioDao _audioDao;

  /**
   * Filled lazily by getDocumentsDao in the same way as _imagesDao.
   */
  public volatile DocumentsDao _documentsDao;

  /**
   * Filled lazily by getOthersDao in the same way as _imagesDao.
   */
  public volatile OthersDao _othersDao;

  /**
   * Filled lazily by getVideosDao in the same way as _imagesDao.
   */
  public volatile VideosDao _videosDao;

  /**
   * Returns the callback list registered on the database, which may be null; dropAllTables tests
   * it before iterating.
   */
  public static List getCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Returns the same list as getCallbacks; onCreate uses this one for its null check.
   */
  public static List getCallbackList(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Stores the opened database on the instance so later work through mDatabase uses it, and
   * returns the same object unchanged.
   */
  public static SupportSQLiteDatabase attachDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  /**
   * Builds the platform open helper: the RoomOpenHelper callback decides creation, migration and
   * validation, and the configuration's factory builds the actual helper from the context, the
   * name and that callback.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) carries schema version 2. The first string after the delegate is the expected
    // identity hash and must equal the one createAllTables writes into room_master_table. The
    // second is passed as the legacy hash that RoomOpenHelper also accepts.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps each statement harmless when the table is already there; every table
        // uses fullPath as its primary key, so a second row for the same path conflicts instead of
        // duplicating.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images` (`width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `others` (`fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documents` (`fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        // audios stores duration as INTEGER, while videos stores it as TEXT; songName and YEAR are
        // the only nullable columns in any of the five tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audios` (`duration` INTEGER NOT NULL, `albumName` TEXT NOT NULL, `artistName` TEXT NOT NULL, `genre` TEXT NOT NULL, `albumArt` TEXT NOT NULL, `songName` TEXT, `YEAR` TEXT, `fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`duration` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        // RoomOpenHelper reads this table on later opens and compares the stored hash with the
        // expected one; INSERT OR REPLACE keeps a single row under the fixed id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7bf5f898d32e1da70461a15ce46dc857')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `images`");
        _db.execSQL("DROP TABLE IF EXISTS `others`");
        _db.execSQL("DROP TABLE IF EXISTS `documents`");
        _db.execSQL("DROP TABLE IF EXISTS `audios`");
        _db.execSQL("DROP TABLE IF EXISTS `videos`");
        if (AppDatabase_Impl.getCallbacks(AppDatabase_Impl.this) != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.getCallbackList(AppDatabase_Impl.this) != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.attachDatabase(AppDatabase_Impl.this, _db);
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsImages = new HashMap<String, TableInfo.Column>(12);
        // Each Column gives the name, SQL type, NOT NULL flag, position in the primary key (1 only
        // for fullPath, 0 otherwise) and no default value; these must mirror the CREATE TABLE text
        // in createAllTables exactly or validation fails.
        _columnsImages.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsImages.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsImages.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 1, null, 1));
        _columnsImages.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsImages.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, 1));
        _columnsImages.put("file_extention", new TableInfo.Column("file_extention", "TEXT", true, 0, null, 1));
        _columnsImages.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0, null, 1));
        _columnsImages.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsImages.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsImages.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsImages.put("metaRequested", new TableInfo.Column("metaRequested", "INTEGER", true, 0, null, 1));
        _columnsImages.put("isDir", new TableInfo.Column("isDir", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so the empty sets must also match what exists
        // on disk.
        final HashSet<TableInfo.ForeignKey> _foreignKeysImages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImages = new TableInfo("images", _columnsImages, _foreignKeysImages, _indicesImages);
        final TableInfo _existingImages = TableInfo.read(_db, "images");
        // TableInfo equality covers the columns, foreign keys and indices together, so any one
        // difference fails the whole table.
        if (! _infoImages.equals(_existingImages)) {
          return new RoomOpenHelper.ValidationResult(false, "images(com.selnobex.tote.dbinterface.images.UsbImage).\n"
                  + " Expected:\n" + _infoImages + "\n"
                  + " Found:\n" + _existingImages);
        }
        final HashMap<String, TableInfo.Column> _columnsOthers = new HashMap<String, TableInfo.Column>(10);
        _columnsOthers.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 1, null, 1));
        _columnsOthers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsOthers.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, 1));
        _columnsOthers.put("file_extention", new TableInfo.Column("file_extention", "TEXT", true, 0, null, 1));
        _columnsOthers.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0, null, 1));
        _columnsOthers.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsOthers.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsOthers.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsOthers.put("metaRequested", new TableInfo.Column("metaRequested", "INTEGER", true, 0, null, 1));
        _columnsOthers.put("isDir", new TableInfo.Column("isDir", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOthers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOthers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOthers = new TableInfo("others", _columnsOthers, _foreignKeysOthers, _indicesOthers);
        final TableInfo _existingOthers = TableInfo.read(_db, "others");
        if (! _infoOthers.equals(_existingOthers)) {
          return new RoomOpenHelper.ValidationResult(false, "others(com.selnobex.tote.dbinterface.others.UsbOther).\n"
                  + " Expected:\n" + _infoOthers + "\n"
                  + " Found:\n" + _existingOthers);
        }
        final HashMap<String, TableInfo.Column> _columnsDocuments = new HashMap<String, TableInfo.Column>(10);
        _columnsDocuments.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 1, null, 1));
        _columnsDocuments.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDocuments.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, 1));
        _columnsDocuments.put("file_extention", new TableInfo.Column("file_extention", "TEXT", true, 0, null, 1));
        _columnsDocuments.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0, null, 1));
        _columnsDocuments.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsDocuments.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsDocuments.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsDocuments.put("metaRequested", new TableInfo.Column("metaRequested", "INTEGER", true, 0, null, 1));
        _columnsDocuments.put("isDir", new TableInfo.Column("isDir", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocuments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocuments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocuments = new TableInfo("documents", _columnsDocuments, _foreignKeysDocuments, _indicesDocuments);
        final TableInfo _existingDocuments = TableInfo.read(_db, "documents");
        if (! _infoDocuments.equals(_existingDocuments)) {
          return new RoomOpenHelper.ValidationResult(false, "documents(com.selnobex.tote.dbinterface.documents.UsbDocuments).\n"
                  + " Expected:\n" + _infoDocuments + "\n"
                  + " Found:\n" + _existingDocuments);
        }
        final HashMap<String, TableInfo.Column> _columnsAudios = new HashMap<String, TableInfo.Column>(17);
        _columnsAudios.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("albumName", new TableInfo.Column("albumName", "TEXT", true, 0, null, 1));
        _columnsAudios.put("artistName", new TableInfo.Column("artistName", "TEXT", true, 0, null, 1));
        _columnsAudios.put("genre", new TableInfo.Column("genre", "TEXT", true, 0, null, 1));
        _columnsAudios.put("albumArt", new TableInfo.Column("albumArt", "TEXT", true, 0, null, 1));
        // songName and YEAR pass false for NOT NULL, matching their nullable columns in
        // createAllTables.
        _columnsAudios.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, 1));
        _columnsAudios.put("YEAR", new TableInfo.Column("YEAR", "TEXT", false, 0, null, 1));
        _columnsAudios.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 1, null, 1));
        _columnsAudios.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsAudios.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, 1));
        _columnsAudios.put("file_extention", new TableInfo.Column("file_extention", "TEXT", true, 0, null, 1));
        _columnsAudios.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0, null, 1));
        _columnsAudios.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("metaRequested", new TableInfo.Column("metaRequested", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("isDir", new TableInfo.Column("isDir", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudios = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudios = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudios = new TableInfo("audios", _columnsAudios, _foreignKeysAudios, _indicesAudios);
        final TableInfo _existingAudios = TableInfo.read(_db, "audios");
        if (! _infoAudios.equals(_existingAudios)) {
          return new RoomOpenHelper.ValidationResult(false, "audios(com.selnobex.tote.dbinterface.audios.UsbAudio).\n"
                  + " Expected:\n" + _infoAudios + "\n"
                  + " Found:\n" + _existingAudios);
        }
        final HashMap<String, TableInfo.Column> _columnsVideos = new HashMap<String, TableInfo.Column>(11);
        // duration here is TEXT, unlike the INTEGER duration in audios; changing it on only one
        // side, here or in createAllTables, makes validation fail.
        _columnsVideos.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
        _columnsVideos.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 1, null, 1));
        _columnsVideos.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsVideos.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, 1));
        _columnsVideos.put("file_extention", new TableInfo.Column("file_extention", "TEXT", true, 0, null, 1));
        _columnsVideos.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0, null, 1));
        _columnsVideos.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsVideos.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsVideos.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsVideos.put("metaRequested", new TableInfo.Column("metaRequested", "INTEGER", true, 0, null, 1));
        _columnsVideos.put("isDir", new TableInfo.Column("isDir", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideos = new TableInfo("videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
        final TableInfo _existingVideos = TableInfo.read(_db, "videos");
        if (! _infoVideos.equals(_existingVideos)) {
          return new RoomOpenHelper.ValidationResult(false, "videos(com.selnobex.tote.dbinterface.videos.UsbVideo).\n"
                  + " Expected:\n" + _infoVideos + "\n"
                  + " Found:\n" + _existingVideos);
        }
        // Reached only when all five tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7bf5f898d32e1da70461a15ce46dc857", "8705fd484e4c7783bfce6dfdb9793402");
    // The context is checked after the open callback is built; a null context aborts with
    // IllegalArgumentException before any helper is created.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The configuration's name becomes the database name given to the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "images","others","documents","audios","videos");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `images`");
      _db.execSQL("DELETE FROM `others`");
      _db.execSQL("DELETE FROM `documents`");
      _db.execSQL("DELETE FROM `audios`");
      _db.execSQL("DELETE FROM `videos`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, then forces a full WAL checkpoint. VACUUM
      // is skipped while an outer transaction is still open, because SQLite does not allow VACUUM
      // inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImagesDao getImagesDao() {
    if (_imagesDao != null) {
      return _imagesDao;
    } else {
      synchronized(this) {
        if(_imagesDao == null) {
          _imagesDao = new ImagesDaoImpl(this);
        }
        return _imagesDao;
      }
    }
  }

  @Override
  public OthersDao getOthersDao() {
    if (_othersDao != null) {
      return _othersDao;
    } else {
      synchronized(this) {
        if(_othersDao == null) {
          _othersDao = new OthersDaoImpl(this);
        }
        return _othersDao;
      }
    }
  }

  @Override
  public DocumentsDao getDocumentsDao() {
    if (_documentsDao != null) {
      return _documentsDao;
    } else {
      synchronized(this) {
        if(_documentsDao == null) {
          _documentsDao = new DocumentsDaoImpl(this);
        }
        return _documentsDao;
      }
    }
  }

  @Override
  public AudioDao getAudioDao() {
    if (_audioDao != null) {
      return _audioDao;
    } else {
      synchronized(this) {
        if(_audioDao == null) {
          _audioDao = new AudioDaoImpl(this);
        }
        return _audioDao;
      }
    }
  }

  @Override
  public VideosDao getVideosDao() {
    if (_videosDao != null) {
      return _videosDao;
    } else {
      synchronized(this) {
        if(_videosDao == null) {
          _videosDao = new VideosDaoImpl(this);
        }
        return _videosDao;
      }
    }
  }
}
