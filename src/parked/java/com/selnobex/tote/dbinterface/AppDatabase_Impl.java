package com.selnobex.tote.dbinterface;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.dao.OthersDaoImpl;
import app.data.local.cache.images.ImagesDaoImpl;
import app.cache.paging.DocumentsDaoImpl;
import app.media.songs.AudioDaoImpl;
import app.data.local.cache.videos.VideosDaoImpl;

import com.selnobex.tote.dbinterface.audios.AudioDao;
import com.selnobex.tote.dbinterface.documents.DocumentsDao;
import com.selnobex.tote.dbinterface.images.ImagesDao;
import com.selnobex.tote.dbinterface.others.OthersDao;
import com.selnobex.tote.dbinterface.videos.VideosDao;

import e0.a0.e;
import e0.a0.h;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Room-style database with five file-cache tables (images, others, documents, audios, videos),
 * each keyed by fullPath. The DDL in createAllTables and the expected columns in onValidateSchema
 * describe the same schema, so a change to one must be made to the other.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets the unsynchronized null check in each getter see a fully built DAO published by
   * another thread.
   */
  public volatile ImagesDao _imagesDao;

  public volatile AudioDao _audioDao;

  public volatile DocumentsDao _documentsDao;

  public volatile OthersDao _othersDao;

  public volatile VideosDao _videosDao;

  /**
   * Returns the same list as getCallbackList. Both exist only to give the anonymous callback
   * access to mCallbacks.
   */
  public static List getCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackList(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Stores the opened database on the instance and hands it back unchanged, so calls can be
   * chained.
   */
  public static SupportSQLiteDatabase attachDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(e0.a0.a configuration) {
    final h _openCallback = new h(configuration, new h.a(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images` (`width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `others` (`fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documents` (`fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audios` (`duration` INTEGER NOT NULL, `albumName` TEXT NOT NULL, `artistName` TEXT NOT NULL, `genre` TEXT NOT NULL, `albumArt` TEXT NOT NULL, `songName` TEXT, `YEAR` TEXT, `fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`duration` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to the helper below. INSERT OR REPLACE
        // with the fixed id keeps a single row, so rerunning creation never adds a second
        // identity.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7bf5f898d32e1da70461a15ce46dc857')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table references another, so the drop order does not matter. Callbacks are told only
        // after all five tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `images`");
        _db.execSQL("DROP TABLE IF EXISTS `others`");
        _db.execSQL("DROP TABLE IF EXISTS `documents`");
        _db.execSQL("DROP TABLE IF EXISTS `audios`");
        _db.execSQL("DROP TABLE IF EXISTS `videos`");
        // The callback list may be null, in which case nothing is notified. The size is read once,
        // so the loop assumes the list does not change while it runs.
        if (AppDatabase_Impl.getCallbacks(AppDatabase_Impl.this) != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).b();
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Creation callbacks run once the open helper has created the tables, so they can already
        // insert rows.
        if (AppDatabase_Impl.getCallbackList(AppDatabase_Impl.this) != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).a();
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is attached before the invalidation tracker is set up and before callbacks
        // run, so both already see the open database.
        AppDatabase_Impl.attachDatabase(AppDatabase_Impl.this, _db);
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).c(_db);
          }
        }
      }

      // Runs before a migration step on the database about to be migrated.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        e0.a0.p.c.a(_db);
      }

      // Nothing needs doing after a migration; validation runs separately.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public h.b_2 onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Initial capacity equals the column count of the images DDL (12); the same holds for each
        // map below.
        final HashMap<String, e0.a0.p.e.a> _columnsImages = new HashMap<String, e0.a0.p.e.a>(12);
        _columnsImages.put("width", new e0.a0.p.e.a("width", "INTEGER", true, 0, null, 1));
        _columnsImages.put("height", new e0.a0.p.e.a("height", "INTEGER", true, 0, null, 1));
        // The fourth argument is 1 only for fullPath, the PRIMARY KEY column in the DDL, and 0 for
        // every other column.
        _columnsImages.put("fullPath", new e0.a0.p.e.a("fullPath", "TEXT", true, 1, null, 1));
        _columnsImages.put("name", new e0.a0.p.e.a("name", "TEXT", true, 0, null, 1));
        _columnsImages.put("file_type", new e0.a0.p.e.a("file_type", "TEXT", true, 0, null, 1));
        _columnsImages.put("file_extention", new e0.a0.p.e.a("file_extention", "TEXT", true, 0, null, 1));
        _columnsImages.put("parentPath", new e0.a0.p.e.a("parentPath", "TEXT", true, 0, null, 1));
        _columnsImages.put("modifiedDate", new e0.a0.p.e.a("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsImages.put("size", new e0.a0.p.e.a("size", "INTEGER", true, 0, null, 1));
        _columnsImages.put("hidden", new e0.a0.p.e.a("hidden", "INTEGER", true, 0, null, 1));
        _columnsImages.put("metaRequested", new e0.a0.p.e.a("metaRequested", "INTEGER", true, 0, null, 1));
        _columnsImages.put("isDir", new e0.a0.p.e.a("isDir", "INTEGER", true, 0, null, 1));
        // No table declares foreign keys or indices, so empty sets are expected. Adding an index
        // to the DDL requires adding it here as well.
        final HashSet<e0.a0.p.e.b_2> _foreignKeysImages = new HashSet<e0.a0.p.e.b_2>(0);
        final HashSet<e0.a0.p.e.d> _indicesImages = new HashSet<e0.a0.p.e.d>(0);
        final e0.a0.p.e _infoImages = new e0.a0.p.e("images", _columnsImages, _foreignKeysImages, _indicesImages);
        final e0.a0.p.e _existingImages = e0.a0.p.e.a(_db, "images");
        // Compares the expected description with the one read from the open database. The first
        // table that differs ends validation with false and a message holding both descriptions;
        // later tables are not checked.
        if (! _infoImages.equals(_existingImages)) {
          return new h.b_2(false, "images(com.selnobex.tote.dbinterface.images.UsbImage).\n"
                  + " Expected:\n" + _infoImages + "\n"
                  + " Found:\n" + _existingImages);
        }
        final HashMap<String, e0.a0.p.e.a> _columnsOthers = new HashMap<String, e0.a0.p.e.a>(10);
        _columnsOthers.put("fullPath", new e0.a0.p.e.a("fullPath", "TEXT", true, 1, null, 1));
        _columnsOthers.put("name", new e0.a0.p.e.a("name", "TEXT", true, 0, null, 1));
        _columnsOthers.put("file_type", new e0.a0.p.e.a("file_type", "TEXT", true, 0, null, 1));
        _columnsOthers.put("file_extention", new e0.a0.p.e.a("file_extention", "TEXT", true, 0, null, 1));
        _columnsOthers.put("parentPath", new e0.a0.p.e.a("parentPath", "TEXT", true, 0, null, 1));
        _columnsOthers.put("modifiedDate", new e0.a0.p.e.a("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsOthers.put("size", new e0.a0.p.e.a("size", "INTEGER", true, 0, null, 1));
        _columnsOthers.put("hidden", new e0.a0.p.e.a("hidden", "INTEGER", true, 0, null, 1));
        _columnsOthers.put("metaRequested", new e0.a0.p.e.a("metaRequested", "INTEGER", true, 0, null, 1));
        _columnsOthers.put("isDir", new e0.a0.p.e.a("isDir", "INTEGER", true, 0, null, 1));
        final HashSet<e0.a0.p.e.b_2> _foreignKeysOthers = new HashSet<e0.a0.p.e.b_2>(0);
        final HashSet<e0.a0.p.e.d> _indicesOthers = new HashSet<e0.a0.p.e.d>(0);
        final e0.a0.p.e _infoOthers = new e0.a0.p.e("others", _columnsOthers, _foreignKeysOthers, _indicesOthers);
        final e0.a0.p.e _existingOthers = e0.a0.p.e.a(_db, "others");
        if (! _infoOthers.equals(_existingOthers)) {
          return new h.b_2(false, "others(com.selnobex.tote.dbinterface.others.UsbOther).\n"
                  + " Expected:\n" + _infoOthers + "\n"
                  + " Found:\n" + _existingOthers);
        }
        final HashMap<String, e0.a0.p.e.a> _columnsDocuments = new HashMap<String, e0.a0.p.e.a>(10);
        _columnsDocuments.put("fullPath", new e0.a0.p.e.a("fullPath", "TEXT", true, 1, null, 1));
        _columnsDocuments.put("name", new e0.a0.p.e.a("name", "TEXT", true, 0, null, 1));
        _columnsDocuments.put("file_type", new e0.a0.p.e.a("file_type", "TEXT", true, 0, null, 1));
        _columnsDocuments.put("file_extention", new e0.a0.p.e.a("file_extention", "TEXT", true, 0, null, 1));
        _columnsDocuments.put("parentPath", new e0.a0.p.e.a("parentPath", "TEXT", true, 0, null, 1));
        _columnsDocuments.put("modifiedDate", new e0.a0.p.e.a("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsDocuments.put("size", new e0.a0.p.e.a("size", "INTEGER", true, 0, null, 1));
        _columnsDocuments.put("hidden", new e0.a0.p.e.a("hidden", "INTEGER", true, 0, null, 1));
        _columnsDocuments.put("metaRequested", new e0.a0.p.e.a("metaRequested", "INTEGER", true, 0, null, 1));
        _columnsDocuments.put("isDir", new e0.a0.p.e.a("isDir", "INTEGER", true, 0, null, 1));
        final HashSet<e0.a0.p.e.b_2> _foreignKeysDocuments = new HashSet<e0.a0.p.e.b_2>(0);
        final HashSet<e0.a0.p.e.d> _indicesDocuments = new HashSet<e0.a0.p.e.d>(0);
        final e0.a0.p.e _infoDocuments = new e0.a0.p.e("documents", _columnsDocuments, _foreignKeysDocuments, _indicesDocuments);
        final e0.a0.p.e _existingDocuments = e0.a0.p.e.a(_db, "documents");
        if (! _infoDocuments.equals(_existingDocuments)) {
          return new h.b_2(false, "documents(com.selnobex.tote.dbinterface.documents.UsbDocuments).\n"
                  + " Expected:\n" + _infoDocuments + "\n"
                  + " Found:\n" + _existingDocuments);
        }
        final HashMap<String, e0.a0.p.e.a> _columnsAudios = new HashMap<String, e0.a0.p.e.a>(17);
        _columnsAudios.put("duration", new e0.a0.p.e.a("duration", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("albumName", new e0.a0.p.e.a("albumName", "TEXT", true, 0, null, 1));
        _columnsAudios.put("artistName", new e0.a0.p.e.a("artistName", "TEXT", true, 0, null, 1));
        _columnsAudios.put("genre", new e0.a0.p.e.a("genre", "TEXT", true, 0, null, 1));
        _columnsAudios.put("albumArt", new e0.a0.p.e.a("albumArt", "TEXT", true, 0, null, 1));
        // songName and YEAR are the only nullable columns (third argument false), matching the DDL
        // where they lack NOT NULL. Dropping the flag on one side alone makes validation fail.
        _columnsAudios.put("songName", new e0.a0.p.e.a("songName", "TEXT", false, 0, null, 1));
        _columnsAudios.put("YEAR", new e0.a0.p.e.a("YEAR", "TEXT", false, 0, null, 1));
        _columnsAudios.put("fullPath", new e0.a0.p.e.a("fullPath", "TEXT", true, 1, null, 1));
        _columnsAudios.put("name", new e0.a0.p.e.a("name", "TEXT", true, 0, null, 1));
        _columnsAudios.put("file_type", new e0.a0.p.e.a("file_type", "TEXT", true, 0, null, 1));
        _columnsAudios.put("file_extention", new e0.a0.p.e.a("file_extention", "TEXT", true, 0, null, 1));
        _columnsAudios.put("parentPath", new e0.a0.p.e.a("parentPath", "TEXT", true, 0, null, 1));
        _columnsAudios.put("modifiedDate", new e0.a0.p.e.a("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("size", new e0.a0.p.e.a("size", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("hidden", new e0.a0.p.e.a("hidden", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("metaRequested", new e0.a0.p.e.a("metaRequested", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("isDir", new e0.a0.p.e.a("isDir", "INTEGER", true, 0, null, 1));
        final HashSet<e0.a0.p.e.b_2> _foreignKeysAudios = new HashSet<e0.a0.p.e.b_2>(0);
        final HashSet<e0.a0.p.e.d> _indicesAudios = new HashSet<e0.a0.p.e.d>(0);
        final e0.a0.p.e _infoAudios = new e0.a0.p.e("audios", _columnsAudios, _foreignKeysAudios, _indicesAudios);
        final e0.a0.p.e _existingAudios = e0.a0.p.e.a(_db, "audios");
        if (! _infoAudios.equals(_existingAudios)) {
          return new h.b_2(false, "audios(com.selnobex.tote.dbinterface.audios.UsbAudio).\n"
                  + " Expected:\n" + _infoAudios + "\n"
                  + " Found:\n" + _existingAudios);
        }
        final HashMap<String, e0.a0.p.e.a> _columnsVideos = new HashMap<String, e0.a0.p.e.a>(11);
        // duration is TEXT here but INTEGER in audios; each must keep matching its own CREATE
        // TABLE.
        _columnsVideos.put("duration", new e0.a0.p.e.a("duration", "TEXT", true, 0, null, 1));
        _columnsVideos.put("fullPath", new e0.a0.p.e.a("fullPath", "TEXT", true, 1, null, 1));
        _columnsVideos.put("name", new e0.a0.p.e.a("name", "TEXT", true, 0, null, 1));
        _columnsVideos.put("file_type", new e0.a0.p.e.a("file_type", "TEXT", true, 0, null, 1));
        _columnsVideos.put("file_extention", new e0.a0.p.e.a("file_extention", "TEXT", true, 0, null, 1));
        _columnsVideos.put("parentPath", new e0.a0.p.e.a("parentPath", "TEXT", true, 0, null, 1));
        _columnsVideos.put("modifiedDate", new e0.a0.p.e.a("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsVideos.put("size", new e0.a0.p.e.a("size", "INTEGER", true, 0, null, 1));
        _columnsVideos.put("hidden", new e0.a0.p.e.a("hidden", "INTEGER", true, 0, null, 1));
        _columnsVideos.put("metaRequested", new e0.a0.p.e.a("metaRequested", "INTEGER", true, 0, null, 1));
        _columnsVideos.put("isDir", new e0.a0.p.e.a("isDir", "INTEGER", true, 0, null, 1));
        final HashSet<e0.a0.p.e.b_2> _foreignKeysVideos = new HashSet<e0.a0.p.e.b_2>(0);
        final HashSet<e0.a0.p.e.d> _indicesVideos = new HashSet<e0.a0.p.e.d>(0);
        final e0.a0.p.e _infoVideos = new e0.a0.p.e("videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
        final e0.a0.p.e _existingVideos = e0.a0.p.e.a(_db, "videos");
        if (! _infoVideos.equals(_existingVideos)) {
          return new h.b_2(false, "videos(com.selnobex.tote.dbinterface.videos.UsbVideo).\n"
                  + " Expected:\n" + _infoVideos + "\n"
                  + " Found:\n" + _existingVideos);
        }
        return new h.b_2(true, null);
      }
    }, "7bf5f898d32e1da70461a15ce46dc857", "8705fd484e4c7783bfce6dfdb9793402");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected before the helper is built. A null name is passed through as is.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The open callback built above is what receives create, open, migrate and validate events for
    // this database.
    final SupportSQLiteOpenHelper.b_2 _sqliteConfig = new SupportSQLiteOpenHelper.b_2(_context, _name, _openCallback);
    final SupportSQLiteOpenHelper _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public e createInvalidationTracker() {
    // No shadow tables or views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the tables whose writes are tracked. It must name every table created above, or
    // changes to a missing table will not notify observers.
    return new e(this, _shadowTablesMap, _viewTables, "images","others","documents","audios","videos");
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread. Clearing, checkpointing and vacuuming can block for a
    // long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().b();
    try {
      // Everything is cleared in one transaction. If any DELETE throws, setTransactionSuccessful
      // is never reached and endTransaction rolls back, so either all five tables are emptied or
      // none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `images`");
      _db.execSQL("DELETE FROM `others`");
      _db.execSQL("DELETE FROM `documents`");
      _db.execSQL("DELETE FROM `audios`");
      _db.execSQL("DELETE FROM `videos`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These run in finally after the transaction has ended, whether the deletes succeeded or
      // rolled back. The checkpoint's cursor is closed right away so it does not stay open.
      // Deleted rows do not shrink the file, which is why VACUUM follows.
      _db.F("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, the VACUUM is skipped and only the deletes and checkpoint take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lazily creates one DAO per database using double-checked locking. The fast path skips the lock
   * once the field is set, and the second check inside the lock stops two threads from both
   * creating one.
   */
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

  /**
   * Same double-checked lazy creation as getImagesDao, for the others table.
   */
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

  /**
   * Same double-checked lazy creation as getImagesDao, for the documents table.
   */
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

  /**
   * Same double-checked lazy creation as getImagesDao, for the audios table.
   */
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

  /**
   * Same double-checked lazy creation as getImagesDao, for the videos table.
   */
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
