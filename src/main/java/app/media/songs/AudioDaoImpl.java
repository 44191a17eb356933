/*
 * Stores and reads audio file entries in the SQLite table audios through Room, converting each row
 * to a UsbAudioItem and back using the same seventeen columns in a fixed order. Every operation
 * runs on the single RoomDatabase passed to the constructor. The constructor also builds the write
 * helpers: an insert-or-replace adapter, an update adapter keyed on fullPath, and three reusable
 * DELETE statements that are each acquired, bound, run inside a transaction and released. Blocking
 * reads take a pooled RoomSQLiteQuery, walk a Cursor, and close and release both in finally.
 * Single-returning reads bind their arguments at once but query only on subscription, and paged
 * reads hand a bound statement to DataSource.Factory objects. Most reads skip rows whose size is
 * 131072 or less, and each grouped read uses the same lowercased key as one of the filtered lists.
 */
package app.media.songs;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.tote.dbinterface.audios.AudioDao;

import io.reactivex.Single;

import storage.model.SumAndCount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioDaoImpl implements AudioDao {
    /**
     * The database that every adapter, shared statement and query in this class is bound to.
     * Transactions are begun and ended on it and DBUtil.query reads through it, so all methods
     * here share its transaction state.
     */
    public final RoomDatabase __db;
    /**
     * Insert helper used only by insertAll in this class. It compiles the INSERT OR REPLACE text
     * from createQuery and fills it for each item through bind.
     */
    public final EntityInsertionAdapter<UsbAudioItem> __insertionAdapterOfUsbAudioItem;
    /**
     * Update helper used only by insert in this class. Its handle call rewrites all seventeen
     * columns of the row whose fullPath equals the item's fullPath.
     */
    public final EntityDeletionOrUpdateAdapter<UsbAudioItem> __updateAdapterOfUsbAudioItem;
    /**
     * Reusable LIKE-based delete, used only by deleteByPath. The caller must acquire it, bind
     * placeholder 1, execute it and release it, in that order, because the compiled statement
     * object is shared between calls.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByPathLike;
    /**
     * Reusable exact-match delete on fullPath. countByQuery is the only caller in this class, and
     * it returns the affected row count that this statement produces.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByPath;
    /**
     * Reusable delete keyed on parentPath, used only by deleteByName. It removes every row sharing
     * one parentPath value in a single execution.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByName;

    /**
     * Builds every write helper up front against the given database. Each helper produces its SQL
     * from createQuery when it is first acquired, so constructing the DAO itself runs no
     * statement.
     */
    public AudioDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous subclass supplies the SQL text and the binding rule.
        // EntityInsertionAdapter provides the insert loop, the statement reuse and the release
        // after each call.
        this.__insertionAdapterOfUsbAudioItem = new EntityInsertionAdapter<UsbAudioItem>(__db) {
            @Override
            public String createQuery() {
                // Seventeen columns and seventeen placeholders; the column order here fixes the
                // bind index of each field in bind below. If a new row clashes with an existing
                // one on a unique key, OR REPLACE deletes the old row and writes the new one, so
                // inserting the same item twice ends with one row rather than an exception. The
                // quoted names, including `YEAR` and `file_extention`, must match the table
                // exactly. The cursor lookups in every reader use the same strings.
                return "INSERT OR REPLACE INTO `audios` (`duration`,`albumName`,`artistName`,`genre`,`albumArt`,`songName`,`YEAR`,`fullPath`,`name`,`file_type`,`file_extention`,`parentPath`,`modifiedDate`,`size`,`hidden`,`metaRequested`,`isDir`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1–17 by position from one entity; the index order must follow the
            // column list in createQuery. Each nullable text field is tested first, so a null
            // becomes SQL NULL through bindNull and is never passed to bindString.
            @Override
            public void bind(SupportSQLiteStatement stmt, UsbAudioItem entity) {
                // duration, modifiedDate and size are bound with bindLong and no null test. Their
                // values go straight into INTEGER placeholders 1, 13 and 14.
                stmt.bindLong(1, entity.duration);
                // albumName, artistName, genre and albumArt are read through getters, while the
                // other text fields are read directly. Whatever each getter returns is the value
                // that gets stored.
                if (entity.getAlbumName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getAlbumName());
                }
                if (entity.getArtistName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getArtistName());
                }
                if (entity.getGenre() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getGenre());
                }
                if (entity.getAlbumArt() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getAlbumArt());
                }
                // songName and year are read as public fields. year goes into the column spelled
                // `YEAR`, which the readers look up under that same spelling.
                if (entity.songName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.songName);
                }
                if (entity.year == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.year);
                }
                // fullPath is bound like any other text column here. In the update adapter the
                // same value is bound a second time as the WHERE key.
                if (entity.fullPath == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.fullPath);
                }
                if (entity.name == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.name);
                }
                if (entity.fileType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.fileType);
                }
                if (entity.fileExtension == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.fileExtension);
                }
                if (entity.parentPath == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.parentPath);
                }
                // modifiedDate and size fill placeholders 13 and 14. The size value stored here is
                // what the size > 131072 filter in most of the readers compares against.
                stmt.bindLong(13, entity.modifiedDate);
                stmt.bindLong(14, entity.size);
                final int _tmp;
                // Booleans are stored as the integers 1 and 0. The readers turn any nonzero value
                // back into true, so hidden=true is written as 1 and read back as true.
                _tmp = entity.hidden ? 1 : 0;
                stmt.bindLong(15, _tmp);
                final int _tmp_1;
                // metaRequested is stored as 0 or 1 like hidden. observeAll selects exactly the
                // rows where this column is 0.
                _tmp_1 = entity.metaRequested ? 1 : 0;
                stmt.bindLong(16, _tmp_1);
                final int _tmp_2;
                // isDir is stored as 0 or 1 in the last of the seventeen placeholders. No query in
                // this class filters on it.
                _tmp_2 = entity.isDir ? 1 : 0;
                stmt.bindLong(17, _tmp_2);
            }
        };
        new AtomicBoolean(false);
        // Update helper, a subclass of EntityDeletionOrUpdateAdapter. Its handle method binds one
        // entity, executes the UPDATE and reports how many rows changed.
        this.__updateAdapterOfUsbAudioItem = new EntityDeletionOrUpdateAdapter<UsbAudioItem>(__db) {
            @Override
            public String createQuery() {
                // Rewrites all seventeen columns of the matching row, and placeholder 18 is the
                // key. Because fullPath is both set and matched with the same value, the key
                // column never changes through this statement. OR ABORT makes a constraint
                // violation roll back this statement and throw, instead of skipping the row. An
                // item whose fullPath matches no row changes nothing.
                return "UPDATE OR ABORT `audios` SET `duration` = ?,`albumName` = ?,`artistName` = ?,`genre` = ?,`albumArt` = ?,`songName` = ?,`YEAR` = ?,`fullPath` = ?,`name` = ?,`file_type` = ?,`file_extention` = ?,`parentPath` = ?,`modifiedDate` = ?,`size` = ?,`hidden` = ?,`metaRequested` = ?,`isDir` = ? WHERE `fullPath` = ?";
            }

            // Placeholders 1–17 are bound exactly as in the insertion adapter. The two binders
            // must stay in step whenever a column is added or reordered, or one of them will write
            // values into the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement stmt, UsbAudioItem entity) {
                // duration goes into placeholder 1 with bindLong and no null test, as in the
                // insert path.
                stmt.bindLong(1, entity.duration);
                // The same null-to-bindNull rule applies to each text field, so a cleared album,
                // artist, genre or art value overwrites the stored one with SQL NULL.
                if (entity.getAlbumName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getAlbumName());
                }
                if (entity.getArtistName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getArtistName());
                }
                if (entity.getGenre() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getGenre());
                }
                if (entity.getAlbumArt() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getAlbumArt());
                }
                // songName and year are overwritten like every other column. The update always
                // sets every column and never only the changed ones.
                if (entity.songName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.songName);
                }
                if (entity.year == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.year);
                }
                // Placeholder 8 sets the fullPath column to the item's fullPath. Since the WHERE
                // clause matches on that same value, the column keeps its value.
                if (entity.fullPath == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.fullPath);
                }
                if (entity.name == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.name);
                }
                if (entity.fileType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.fileType);
                }
                if (entity.fileExtension == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.fileExtension);
                }
                if (entity.parentPath == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.parentPath);
                }
                // modifiedDate and size are overwritten unconditionally. A caller that wants to
                // keep the stored size must put the old value on the item before the update.
                stmt.bindLong(13, entity.modifiedDate);
                stmt.bindLong(14, entity.size);
                final int _tmp;
                // The boolean flags are stored as 1 or 0, exactly as on insert.
                _tmp = entity.hidden ? 1 : 0;
                stmt.bindLong(15, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.metaRequested ? 1 : 0;
                stmt.bindLong(16, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.isDir ? 1 : 0;
                stmt.bindLong(17, _tmp_2);
                // Placeholder 18 is the WHERE key, which is the same fullPath again. A null
                // fullPath binds NULL, and `fullPath = NULL` is never true in SQL, so that update
                // touches no row.
                if (entity.fullPath == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, entity.fullPath);
                }
            }
        };
        // Shared LIKE delete. The bound argument is a pattern, not a literal path.
        this.__preparedStmtOfDeleteByPathLike = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // In the bound argument, % and _ act as wildcards. SQLite's LIKE also ignores
                // ASCII case by default, so the pattern "/Music/%" removes the row "/music/a.mp3"
                // as well as "/Music/b.mp3". A path that contains an underscore can match more
                // rows than the literal text would.
                final String _query = "DELETE FROM audios WHERE fullPath LIKE ?";
                return _query;
            }
        };
        // Shared exact-match delete on fullPath. Only rows whose fullPath equals the argument
        // character for character are removed.
        this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Plain equality, so no wildcards apply and case matters. The argument "/a/B.mp3"
                // does not remove the row "/a/b.mp3".
                final String _query = "DELETE FROM audios WHERE fullPath=?";
                return _query;
            }
        };
        // Shared delete keyed on parentPath. It is reached through deleteByName.
        this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row whose parentPath equals the argument, which is one level only.
                // With argument "/a", a row with parentPath "/a" is deleted, while a row with
                // parentPath "/a/b" is kept even though that value begins with "/a".
                final String _query = "DELETE FROM audios WHERE parentPath=?";
                return _query;
            }
        };
    }



    /**
     * Writes every item in one transaction through the insert-or-replace adapter.
     * assertNotSuspendingTransaction is Room's check that this blocking call is not made from
     * inside a suspending transaction.
     */
    @Override
    public void insertAll(final List<? extends UsbAudioItem> dirs) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes its single compiled statement once per item. If item
            // 3 of 5 throws, setTransactionSuccessful is skipped and endTransaction rolls back
            // items 1 and 2 as well, so the list is written entirely or not at all. An empty list
            // commits a transaction that writes nothing.
            __insertionAdapterOfUsbAudioItem.insert(dirs);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so the transaction is closed on both the success
            // path and the exception path. It commits only if setTransactionSuccessful was
            // reached.
            __db.endTransaction();
        }
    }

    /**
     * Counts the rows whose parentPath equals path, which means rows stored under that parent, not
     * rows whose own fullPath matches. COUNT(fullPath) skips rows where fullPath is NULL. There is
     * no size filter, so small files are counted too, and the WHERE clause is the same as in
     * findAllByPath.
     */
    @Override
    public int countByPath(final String path) {
        final String _sql = "SELECT COUNT(fullPath) FROM audios WHERE parentPath=?";
        // acquire takes a query object from RoomSQLiteQuery's shared pool, sized for one argument.
        // The matching release in finally hands it back to that pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // path goes to bindString without a null test. This is unlike deleteByPath, which binds
        // SQL NULL explicitly when given null.
        _statement.bindString(_argIndex, path);
        __db.assertNotSuspendingTransaction();
        // DBUtil.query with false reads straight from the database without copying the cursor
        // first, and null means no cancellation signal is given.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // An aggregate without GROUP BY returns exactly one row, which holds 0 when nothing
            // matches. The 0 in the else branch applies only if the cursor has no row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released. After release the pooled
            // object may be reused by another query, so nothing may touch _statement once the
            // finally block has run.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes through the LIKE statement, so path is treated as a pattern. Given "/music/%", it
     * removes every row whose fullPath starts with "/music/". Unlike most methods here, it tests
     * for null and binds SQL NULL, and because `fullPath LIKE NULL` is never true, a null path
     * deletes nothing. The number of deleted rows is discarded.
     */
    @Override
    public void deleteByPath(final String path) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction begins. Room allows only one
        // thread at a time to hold the shared compiled statement, and any other caller gets a
        // fresh one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPathLike.acquire();
        int _argIndex = 1;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete runs the DELETE inside the open transaction. If it throws,
            // setTransactionSuccessful is skipped and the delete is rolled back.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after endTransaction and inside finally, so the shared
            // slot is freed even when the delete throws.
            __preparedStmtOfDeleteByPathLike.release(_stmt);
        }
    }

    /**
     * Runs DELETE FROM audios WHERE fullPath=? and returns the number of rows it removed. The
     * result is 1 when one row had exactly that path, 0 when none did, and higher only if several
     * rows share the path. The rows are gone once the call returns.
     */
    @Override
    public int countByQuery(final String query) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
        int _argIndex = 1;
        // The argument is bound as a literal for the equality test. No wildcard handling applies,
        // unlike the LIKE delete in deleteByPath.
        _stmt.bindString(_argIndex, query);
        __db.beginTransaction();
        try {
            // The affected row count is captured before the commit. The return inside try still
            // passes through finally, which ends the transaction (committing it, because
            // setTransactionSuccessful ran) and releases the statement before the caller gets the
            // value.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByPath.release(_stmt);
        }
    }

    /**
     * Counts every row with a non-null fullPath across the whole table, with no size or hidden
     * filter. It can therefore be larger than the number of items that the size-filtered lists and
     * paged sources return.
     */
    @Override
    public int count() {
        final String _sql = "SELECT COUNT(fullPath) FROM audios";
        // Zero arguments, so nothing is bound before the query runs. The pooled object is still
        // released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // As in countByPath, the aggregate returns a single row, so moveToFirst normally
            // succeeds.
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

    /**
     * Removes all rows whose parentPath equals parent, through the shared parentPath delete. With
     * parent "/a", a row "/a/x.mp3" stored with parentPath "/a" goes, and a row "/a/b/y.mp3"
     * stored with parentPath "/a/b" stays. The number of deleted rows is not returned.
     */
    @Override
    public void deleteByName(final String parent) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
        int _argIndex = 1;
        // parent is bound without a null test, unlike the path in deleteByPath.
        _stmt.bindString(_argIndex, parent);
        __db.beginTransaction();
        try {
            // The delete runs inside a transaction opened just before it. The statement is
            // released only after endTransaction, in finally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByName.release(_stmt);
        }
    }

    /**
     * Lists rows whose trimmed, lowercased genre equals name, keeping only rows with size above
     * 131072. name itself is neither trimmed nor lowercased, so "jazz" matches a stored " Jazz "
     * but "Jazz" matches nothing. The key is the same expression that getPagedGroups groups by, so
     * a group's normalised genre can be passed straight back here.
     */
    @Override
    public Single<List<UsbAudioItem>> observeByName(final String name) {
        // size > 131072 is strict: a row with size 131072 is left out and one with size 131073 is
        // kept. LOWER folds only ASCII letters, so non-ASCII capitals in a genre keep their case.
        final String _sql = "SELECT * FROM audios WHERE size > 131072 AND LOWER(TRIM(genre)) = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound now, when the Single is built, not at subscription time. Every
        // later subscription reuses this one value.
        _statement.bindString(_argIndex, name);
        // RxRoom.createSingle defers call() until subscription and emits what it returns. The list
        // built here is never null, so a genre with no rows emits an empty list rather than an
        // error.
        return RxRoom.createSingle(new Callable<List<UsbAudioItem>>() {
            @Override
            public List<UsbAudioItem> call() throws Exception {
                // Runs on whatever thread subscribes, so subscribing from the main thread reads
                // the database there.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up once by name before the loop.
                    // getColumnIndexOrThrow throws if a name is absent from the result, for
                    // example if a column is renamed in the table without updating these strings.
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
                    final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
                    final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "YEAR");
                    final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
                    final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
                    final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
                    // getCount sizes the list for all rows. Calling it makes SQLite step through
                    // the whole result before the loop starts.
                    final List<UsbAudioItem> _result = new ArrayList<UsbAudioItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UsbAudioItem _item;
                        // Each row gets a fresh UsbAudioItem, filled column by column. Some fields
                        // are set through setters and others by plain field assignment, mirroring
                        // how bind reads them.
                        _item = new UsbAudioItem();
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _item.duration = _tmpDuration;
                        final String _tmpAlbumName;
                        // getString returns null for a SQL NULL text column. A null stored on
                        // insert therefore comes back as null.
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final String _tmpArtistName;
                        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                        _item.setArtistName(_tmpArtistName);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        _item.setGenre(_tmpGenre);
                        final String _tmpAlbumArt;
                        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                        _item.setAlbumArt(_tmpAlbumArt);
                        final String _tmpSongName;
                        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                        _item.songName = _tmpSongName;
                        final String _tmpYear;
                        _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        _item.year = _tmpYear;
                        final String _tmpFullPath;
                        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                        _item.setFullPath(_tmpFullPath);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpFileType;
                        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFileType);
                        final String _tmpFileExtension;
                        _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                        _item.setFileExtension(_tmpFileExtension);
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
                        // The flag integers become booleans through != 0, so 1 gives true and 0
                        // gives false, and any other nonzero value would also read as true.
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
                    // Only the cursor is closed here. The statement must outlive call() because
                    // the Single can be subscribed again.
                    _cursor.close();
                }
            }

            // The pooled statement is released only when the Callable is garbage collected. Each
            // subscription to the returned Single reruns call() with the same bound statement, so
            // releasing it inside call() would leave a second subscription reading a returned pool
            // object.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the row whose fullPath equals path, or null when there is none. The read is
     * synchronous on the calling thread and applies no size filter, so files of any size are
     * found.
     */
    @Override
    public UsbAudioItem findByPath(final String path) {
        final String _sql = "SELECT * FROM audios WHERE fullPath  = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // path is bound without a null test. Only deleteByPath in this class binds SQL NULL
        // explicitly.
        _statement.bindString(_argIndex, path);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The column indices are looked up even when no row matches, because they come from
            // the result's column names and not from its rows.
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
            final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "YEAR");
            final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
            final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
            final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
            final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
            final UsbAudioItem _result;
            // Only the first row is mapped. If several rows shared one fullPath, the chosen row
            // would depend on SQLite's scan order, since the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new UsbAudioItem();
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _result.duration = _tmpDuration;
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _result.setAlbumName(_tmpAlbumName);
                final String _tmpArtistName;
                _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                _result.setArtistName(_tmpArtistName);
                final String _tmpGenre;
                _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                _result.setGenre(_tmpGenre);
                final String _tmpAlbumArt;
                _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                _result.setAlbumArt(_tmpAlbumArt);
                final String _tmpSongName;
                _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                _result.songName = _tmpSongName;
                final String _tmpYear;
                _tmpYear = _cursor.getString(_cursorIndexOfYear);
                _result.year = _tmpYear;
                final String _tmpFullPath;
                _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                _result.setFullPath(_tmpFullPath);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpFileType;
                _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                _result.setFileType(_tmpFileType);
                final String _tmpFileExtension;
                _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                _result.setFileExtension(_tmpFileExtension);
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
                // No match yields null, so callers must test the result before using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor and the pooled statement are both released before the method returns,
            // including when mapping throws.
            _statement.release();
        }
    }

    /**
     * Writes one item inside a transaction, through the fullPath-keyed UPDATE. The row count that
     * handle returns is not used, so an item whose fullPath has no row leaves the table unchanged
     * and the call still returns normally. A single item is saved with insertAll.
     */
    @Override
    public void insert(final UsbAudioItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Goes through the update adapter: the row matched by fullPath is overwritten.
            __updateAdapterOfUsbAudioItem.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            // The transaction ends in finally either way. A constraint failure under OR ABORT
            // rolls it back and propagates out of this method.
            __db.endTransaction();
        }
    }

    /**
     * Despite its parameter name, this filters on artistName: it lists rows whose lowercased
     * artistName equals the argument and whose size is above 131072. Unlike the genre filter there
     * is no TRIM, so a stored "abc " does not match "abc". The key equals the grouping expression
     * in getPagedFolders.
     */
    @Override
    public Single<List<UsbAudioItem>> observeByPath(final String parentPath) {
        // LOWER applies only to the column. The bound argument has to be lowercase already, so
        // "ABC" never matches.
        final String _sql = "SELECT * FROM audios WHERE size > 131072 AND LOWER(artistName) =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound once and reused by every subscription. bindString receives it with
        // no null test.
        _statement.bindString(_argIndex, parentPath);
        // As with the other Single reads, nothing runs until subscription, and each subscription
        // queries again, so it sees rows written since the Single was built.
        return RxRoom.createSingle(new Callable<List<UsbAudioItem>>() {
            @Override
            public List<UsbAudioItem> call() throws Exception {
                // Read on the subscribing thread without copying the cursor. The cursor is closed
                // in finally once the list is built.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
                    final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
                    final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "YEAR");
                    final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
                    final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
                    final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
                    // The list capacity comes from getCount. Each row then becomes one
                    // UsbAudioItem, using the same column mapping as the other readers.
                    final List<UsbAudioItem> _result = new ArrayList<UsbAudioItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UsbAudioItem _item;
                        _item = new UsbAudioItem();
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _item.duration = _tmpDuration;
                        final String _tmpAlbumName;
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final String _tmpArtistName;
                        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                        _item.setArtistName(_tmpArtistName);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        _item.setGenre(_tmpGenre);
                        final String _tmpAlbumArt;
                        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                        _item.setAlbumArt(_tmpAlbumArt);
                        final String _tmpSongName;
                        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                        _item.songName = _tmpSongName;
                        final String _tmpYear;
                        _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        _item.year = _tmpYear;
                        final String _tmpFullPath;
                        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                        _item.setFullPath(_tmpFullPath);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpFileType;
                        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFileType);
                        final String _tmpFileExtension;
                        _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                        _item.setFileExtension(_tmpFileExtension);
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
                }
            }

            // The statement is released when the Callable is finalized, not after a call, because
            // the Single may run call() again.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns a factory for paged lists of rows above 131072 bytes of size, sorted by duration
     * with the longest first. The statement is acquired once here, and every create() passes that
     * same statement, the database, false and the table name "audios" to a new SongQueryA along
     * with the factory itself.
     */
    @Override
    public DataSource.Factory<Integer, UsbAudioItem> getPagedAll() {
        // Rows of equal duration have no defined order between them. For a stable page order, a
        // second ORDER BY key would be needed.
        final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY duration DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, UsbAudioItem>() {
            @Override
            public DataSource create() {
                // A new data source is built on every create() call, but all of them share the one
                // _statement acquired above.
                return new SongQueryA(this, __db, _statement, false, "audios");
            }
        };
    }

    /**
     * Despite the name, this returns only rows whose metaRequested column is 0, meaning items
     * written with metaRequested false. There is no size filter, so small files are included, and
     * the result is emitted once per subscription.
     */
    @Override
    public Single<List<UsbAudioItem>> observeAll() {
        // Booleans are stored as 0 or 1, so this is the complement of metaRequested = 1. Rows
        // written with the flag set never appear here.
        final String _sql = "SELECT * FROM audios WHERE metaRequested = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Deferred like the other Single reads: the query runs on subscription and the statement
        // is released in finalize.
        return RxRoom.createSingle(new Callable<List<UsbAudioItem>>() {
            @Override
            public List<UsbAudioItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
                    final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
                    final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "YEAR");
                    final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
                    final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
                    final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
                    // Same row-to-item mapping as the other list readers. A change to the columns
                    // must be made in every such block at once.
                    final List<UsbAudioItem> _result = new ArrayList<UsbAudioItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UsbAudioItem _item;
                        _item = new UsbAudioItem();
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _item.duration = _tmpDuration;
                        final String _tmpAlbumName;
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final String _tmpArtistName;
                        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                        _item.setArtistName(_tmpArtistName);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        _item.setGenre(_tmpGenre);
                        final String _tmpAlbumArt;
                        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                        _item.setAlbumArt(_tmpAlbumArt);
                        final String _tmpSongName;
                        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                        _item.songName = _tmpSongName;
                        final String _tmpYear;
                        _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        _item.year = _tmpYear;
                        final String _tmpFullPath;
                        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                        _item.setFullPath(_tmpFullPath);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpFileType;
                        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFileType);
                        final String _tmpFileExtension;
                        _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                        _item.setFileExtension(_tmpFileExtension);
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
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns a factory for one row per distinct LOWER(TRIM(genre)) among rows above 131072 in
     * size, with an extra count column. With SELECT * and GROUP BY, SQLite fills the other columns
     * from a single row of each group. Rows with a NULL genre form one group of their own. Each
     * create() wraps the shared statement in a new TrackDataSource.
     */
    @Override
    public DataSource.Factory<Integer, Artist2> getPagedGroups() {
        // count is COUNT(fullPath) per group. With three qualifying rows whose genre is "Rock", "
        // rock" or "ROCK ", there is one group with count 3. There is no ORDER BY, so the group
        // order depends on SQLite.
        final String _sql = "SELECT * , COUNT(fullPath) as count FROM audios WHERE size > 131072 GROUP BY LOWER(TRIM(genre))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, Artist2>() {
            @Override
            public DataSource create() {
                // Each create() receives this factory, the database, the shared statement, false
                // and the table name "audios".
                return new TrackDataSource(this, __db, _statement, false, "audios");
            }
        };
    }

    /**
     * Lists rows whose lowercased albumName equals name and whose size is above 131072. There is
     * no TRIM, and name must already be lowercase. The key is the same expression that
     * getPagedAlbums groups by.
     */
    @Override
    public Single<List<UsbAudioItem>> observeByFolder(final String name) {
        // A row with albumName "Live" matches the argument "live" but not "Live", because only the
        // column side is lowercased.
        final String _sql = "SELECT * FROM audios WHERE size > 131072 AND LOWER(albumName) = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound when the Single is built and reused on every subscription.
        _statement.bindString(_argIndex, name);
        // The query runs on subscription, and an album with no qualifying rows emits an empty
        // list.
        return RxRoom.createSingle(new Callable<List<UsbAudioItem>>() {
            @Override
            public List<UsbAudioItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
                    final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
                    final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "YEAR");
                    final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
                    final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
                    final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
                    // Same mapping as the other readers, one UsbAudioItem per qualifying row.
                    final List<UsbAudioItem> _result = new ArrayList<UsbAudioItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UsbAudioItem _item;
                        _item = new UsbAudioItem();
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _item.duration = _tmpDuration;
                        final String _tmpAlbumName;
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final String _tmpArtistName;
                        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                        _item.setArtistName(_tmpArtistName);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        _item.setGenre(_tmpGenre);
                        final String _tmpAlbumArt;
                        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                        _item.setAlbumArt(_tmpAlbumArt);
                        final String _tmpSongName;
                        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                        _item.songName = _tmpSongName;
                        final String _tmpYear;
                        _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        _item.year = _tmpYear;
                        final String _tmpFullPath;
                        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                        _item.setFullPath(_tmpFullPath);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpFileType;
                        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFileType);
                        final String _tmpFileExtension;
                        _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                        _item.setFileExtension(_tmpFileExtension);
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
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns a factory for one row per distinct LOWER(artistName) among rows above 131072 in
     * size, with a count column. As in getPagedGroups, the other columns come from one row of each
     * group. The key pairs with the filter in observeByPath, and each create() builds a new
     * SongDataSource on the shared statement.
     */
    @Override
    public DataSource.Factory<Integer, Album2> getPagedFolders() {
        // No TRIM here, so "abc" and "abc " form two separate groups. NULL artist names gather
        // into one group.
        final String _sql = "SELECT *,COUNT(fullPath) as count FROM audios WHERE size > 131072 group by LOWER(artistName)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, Album2>() {
            @Override
            public DataSource create() {
                return new SongDataSource(this, __db, _statement, false, "audios");
            }
        };
    }

    /**
     * Returns one page of the size-filtered rows ordered by duration with the longest first. limit
     * is bound to the first placeholder and pos to OFFSET, the reverse of the parameter order.
     * With pos 40 and limit 20 the page holds rows 41–60 of that order. A negative limit means no
     * upper bound in SQLite.
     */
    @Override
    public Single<List<UsbAudioItem>> observeLimited(final int pos, final int limit) {
        final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY duration DESC LIMIT ? OFFSET  ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The binding order follows the SQL, LIMIT first and OFFSET second, not the method's (pos,
        // limit) order. Swapping these two binds would read pages of the wrong size from the wrong
        // place.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, pos);
        // The page is read at subscription time, so rows inserted after the Single was built can
        // move page boundaries.
        return RxRoom.createSingle(new Callable<List<UsbAudioItem>>() {
            @Override
            public List<UsbAudioItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
                    final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
                    final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "YEAR");
                    final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
                    final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
                    final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
                    // Same row mapping as the other readers, with at most limit items in the list.
                    final List<UsbAudioItem> _result = new ArrayList<UsbAudioItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UsbAudioItem _item;
                        _item = new UsbAudioItem();
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _item.duration = _tmpDuration;
                        final String _tmpAlbumName;
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final String _tmpArtistName;
                        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                        _item.setArtistName(_tmpArtistName);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        _item.setGenre(_tmpGenre);
                        final String _tmpAlbumArt;
                        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                        _item.setAlbumArt(_tmpAlbumArt);
                        final String _tmpSongName;
                        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                        _item.songName = _tmpSongName;
                        final String _tmpYear;
                        _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        _item.year = _tmpYear;
                        final String _tmpFullPath;
                        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                        _item.setFullPath(_tmpFullPath);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpFileType;
                        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFileType);
                        final String _tmpFileExtension;
                        _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                        _item.setFileExtension(_tmpFileExtension);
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
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Like observeLimited but with the shortest duration first, the same order as getPagedLatest.
     * With pos 0 and limit 10 the result is the ten shortest qualifying rows. limit is again bound
     * first and pos second.
     */
    @Override
    public Single<List<UsbAudioItem>> observeRange(final int pos, final int limit) {
        // Rows of equal duration have no defined relative order, so their position can differ
        // between two page queries.
        final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY duration ASC LIMIT ? OFFSET  ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // LIMIT takes limit and OFFSET takes pos, matching placeholder order rather than argument
        // order.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, pos);
        return RxRoom.createSingle(new Callable<List<UsbAudioItem>>() {
            @Override
            public List<UsbAudioItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
                    final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
                    final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "YEAR");
                    final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
                    final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
                    final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
                    // Same mapping as the other readers.
                    final List<UsbAudioItem> _result = new ArrayList<UsbAudioItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UsbAudioItem _item;
                        _item = new UsbAudioItem();
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _item.duration = _tmpDuration;
                        final String _tmpAlbumName;
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final String _tmpArtistName;
                        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                        _item.setArtistName(_tmpArtistName);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        _item.setGenre(_tmpGenre);
                        final String _tmpAlbumArt;
                        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                        _item.setAlbumArt(_tmpAlbumArt);
                        final String _tmpSongName;
                        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                        _item.songName = _tmpSongName;
                        final String _tmpYear;
                        _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        _item.year = _tmpYear;
                        final String _tmpFullPath;
                        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                        _item.setFullPath(_tmpFullPath);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpFileType;
                        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFileType);
                        final String _tmpFileExtension;
                        _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                        _item.setFileExtension(_tmpFileExtension);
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
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every row whose parentPath equals path, synchronously and with no size filter, or an
     * empty list when none match. It uses the same WHERE clause as countByPath, so countByPath(p)
     * equals the size of this list whenever no matching row has a NULL fullPath.
     */
    @Override
    public List<UsbAudioItem> findAllByPath(final String path) {
        final String _sql = "SELECT * FROM audios WHERE parentPath = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // path is bound without a null test before the query runs on the calling thread.
        _statement.bindString(_argIndex, path);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
            final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "YEAR");
            final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
            final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
            final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
            final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
            // The result is built in full before the cursor is closed. Nothing that refers to the
            // cursor escapes this method.
            final List<UsbAudioItem> _result = new ArrayList<UsbAudioItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UsbAudioItem _item;
                _item = new UsbAudioItem();
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.duration = _tmpDuration;
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item.setAlbumName(_tmpAlbumName);
                final String _tmpArtistName;
                _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                _item.setArtistName(_tmpArtistName);
                final String _tmpGenre;
                _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                _item.setGenre(_tmpGenre);
                final String _tmpAlbumArt;
                _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                _item.setAlbumArt(_tmpAlbumArt);
                final String _tmpSongName;
                _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                _item.songName = _tmpSongName;
                final String _tmpYear;
                _tmpYear = _cursor.getString(_cursorIndexOfYear);
                _item.year = _tmpYear;
                final String _tmpFullPath;
                _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                _item.setFullPath(_tmpFullPath);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpFileType;
                _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                _item.setFileType(_tmpFileType);
                final String _tmpFileExtension;
                _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                _item.setFileExtension(_tmpFileExtension);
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
            // The cursor is closed and the pooled statement released on every exit, including when
            // a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one page of the rows whose parentPath equals path. Here the arguments are bound in
     * SQL order: path, then limit, then offset. With limit 50 and offset 100 the page holds rows
     * 101–150 of SQLite's scan order. There is no ORDER BY, so pages are consistent only while the
     * table and the query plan stay unchanged.
     */
    @Override
    public List<UsbAudioItem> findAllByPathPaged(final String path, final int limit, final int offset) {
        final String _sql = "SELECT * FROM audios WHERE parentPath = ? LIMIT ? OFFSET ?";
        // Three placeholders: parentPath, LIMIT and OFFSET, in that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindString(_argIndex, path);
        _argIndex = 2;
        // Unlike the Single page readers, this method's parameter order already matches the
        // placeholder order.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        // Runs synchronously on the caller's thread, after the check against a suspending
        // transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
            final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "YEAR");
            final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
            final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
            final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
            final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
            // The page is mapped with the same column rules as the full findAllByPath.
            final List<UsbAudioItem> _result = new ArrayList<UsbAudioItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UsbAudioItem _item;
                _item = new UsbAudioItem();
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.duration = _tmpDuration;
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item.setAlbumName(_tmpAlbumName);
                final String _tmpArtistName;
                _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                _item.setArtistName(_tmpArtistName);
                final String _tmpGenre;
                _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                _item.setGenre(_tmpGenre);
                final String _tmpAlbumArt;
                _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                _item.setAlbumArt(_tmpAlbumArt);
                final String _tmpSongName;
                _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                _item.songName = _tmpSongName;
                final String _tmpYear;
                _tmpYear = _cursor.getString(_cursorIndexOfYear);
                _item.year = _tmpYear;
                final String _tmpFullPath;
                _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                _item.setFullPath(_tmpFullPath);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpFileType;
                _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                _item.setFileType(_tmpFileType);
                final String _tmpFileExtension;
                _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                _item.setFileExtension(_tmpFileExtension);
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

    /**
     * Returns a factory for size-filtered rows sorted by name from A to Z, with each create()
     * wrapping the shared statement in a SongQueryC. observePageFlow reads single pages in this
     * same order.
     */
    @Override
    public DataSource.Factory<Integer, UsbAudioItem> getPagedFiles() {
        // LOWER runs first and folds ASCII capitals, then COLLATE UNICODE compares using Android's
        // registered Unicode collator, so "b.mp3" and "B.mp3" sort together and accented names
        // fall near their base letters.
        final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, UsbAudioItem>() {
            @Override
            public DataSource create() {
                // A new data source per create(), all sharing the one statement acquired when the
                // factory was built.
                return  new SongQueryC(this, __db, _statement, false, "audios");
            }
        };
    }

    /**
     * Returns a factory for one row per distinct LOWER(albumName) among size-filtered rows, with a
     * count column. Each create() builds a new CountedSongQuery on the shared statement. The
     * grouping key is the one observeByFolder filters on.
     */
    @Override
    public DataSource.Factory<Integer, AlbumItem> getPagedAlbums() {
        // The columns other than count come from one arbitrary row of each group. All rows with a
        // NULL albumName form a single group.
        final String _sql = "SELECT *, COUNT(fullPath) as count FROM audios WHERE size > 131072 group by LOWER(albumName)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, AlbumItem>() {
            @Override
            public DataSource create() {
                return new CountedSongQuery(this, __db, _statement, false, "audios");
            }
        };
    }

    /**
     * Reads the count and the total size of all rows with hidden = 0, meaning items written with
     * hidden false, whatever their size. Together with getUpdateAdapter it covers every row whose
     * hidden column is 0 or 1. When no row qualifies, COUNT is 0 and SUM is NULL.
     */
    @Override
    public SumAndCount getQueryAdapter() {
        // The aliases count and size are the names the column lookups below rely on. Renaming an
        // alias here requires renaming the matching getColumnIndexOrThrow string.
        final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size FROM audios WHERE hidden = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The size index refers to the SUM alias, not the table's size column, because only
            // the two aggregate columns are selected.
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final SumAndCount _result;
            // An aggregate query without GROUP BY always returns one row, so the null result is
            // reached only with an empty cursor.
            if(_cursor.moveToFirst()) {
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                // SumAndCount takes the size first and the count second. SQLite's SUM over integers
                // throws on 64-bit overflow rather than wrapping.
                _result = new SumAndCount(_tmpSize, _tmpCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Both the cursor and the pooled statement are released before the caller gets the
            // result.
            _statement.release();
        }
    }

    /**
     * Returns a factory for size-filtered rows sorted by name from Z to A, the reverse of
     * getPagedFiles, using the same LOWER and UNICODE collation. Each create() wraps the shared
     * statement in a SongQueryD, and observeRangeFlow reads single pages in this same order.
     */
    @Override
    public DataSource.Factory<Integer, UsbAudioItem> getPagedSorted() {
        // DESC reverses only the collated comparison, so names that compare equal after LOWER keep
        // no defined order between them.
        final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, UsbAudioItem>() {
            @Override
            public DataSource create() {
                return new SongQueryD(this, __db, _statement, false, "audios");
            }
        };
    }

    /**
     * Reads one page in getPagedFiles order, names A to Z among rows above 131072 in size. offset
     * comes first in the signature but is bound second. With offset 0 and limit 30 the page is the
     * first thirty names. A negative limit returns every row from offset onward.
     */
    @Override
    public Single<List<UsbAudioItem>> observePageFlow(final int offset, final int limit) {
        final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE ASC LIMIT ? OFFSET  ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // LIMIT takes placeholder 1 and OFFSET placeholder 2, so limit is bound before offset.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        // The page is queried on subscription and the statement is released in finalize, as in the
        // other Single reads.
        return RxRoom.createSingle(new Callable<List<UsbAudioItem>>() {
            @Override
            public List<UsbAudioItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
                    final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
                    final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "YEAR");
                    final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
                    final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
                    final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
                    // Same mapping as the other readers, producing at most limit items.
                    final List<UsbAudioItem> _result = new ArrayList<UsbAudioItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UsbAudioItem _item;
                        _item = new UsbAudioItem();
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _item.duration = _tmpDuration;
                        final String _tmpAlbumName;
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final String _tmpArtistName;
                        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                        _item.setArtistName(_tmpArtistName);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        _item.setGenre(_tmpGenre);
                        final String _tmpAlbumArt;
                        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                        _item.setAlbumArt(_tmpAlbumArt);
                        final String _tmpSongName;
                        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                        _item.songName = _tmpSongName;
                        final String _tmpYear;
                        _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        _item.year = _tmpYear;
                        final String _tmpFullPath;
                        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                        _item.setFullPath(_tmpFullPath);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpFileType;
                        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFileType);
                        final String _tmpFileExtension;
                        _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                        _item.setFileExtension(_tmpFileExtension);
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
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads one page in getPagedSorted order, names Z to A among size-filtered rows. The binding
     * is the same as in observePageFlow: limit goes to the first placeholder and offset to the
     * second. With offset 30 and limit 30 the page holds names 31–60 counting back from Z.
     */
    @Override
    public Single<List<UsbAudioItem>> observeRangeFlow(final int offset, final int limit) {
        final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE DESC LIMIT ? OFFSET  ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // LIMIT and OFFSET are bound in SQL order, which is the reverse of the method's parameter
        // order.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        // Deferred until subscription. Each subscription reruns the page query against the current
        // table.
        return RxRoom.createSingle(new Callable<List<UsbAudioItem>>() {
            @Override
            public List<UsbAudioItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
                    final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
                    final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "YEAR");
                    final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
                    final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extention");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfMetaRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "metaRequested");
                    final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
                    // Same mapping as the other readers.
                    final List<UsbAudioItem> _result = new ArrayList<UsbAudioItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UsbAudioItem _item;
                        _item = new UsbAudioItem();
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _item.duration = _tmpDuration;
                        final String _tmpAlbumName;
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final String _tmpArtistName;
                        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                        _item.setArtistName(_tmpArtistName);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        _item.setGenre(_tmpGenre);
                        final String _tmpAlbumArt;
                        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                        _item.setAlbumArt(_tmpAlbumArt);
                        final String _tmpSongName;
                        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                        _item.songName = _tmpSongName;
                        final String _tmpYear;
                        _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        _item.year = _tmpYear;
                        final String _tmpFullPath;
                        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                        _item.setFullPath(_tmpFullPath);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpFileType;
                        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFileType);
                        final String _tmpFileExtension;
                        _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                        _item.setFileExtension(_tmpFileExtension);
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
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads the count and the total size of rows with hidden = 1, whatever their size. Three
     * hidden rows of sizes 100, 200 and 300 yield count 3 and size 600. The SumAndCount arguments
     * are passed in the same order as in getQueryAdapter.
     */
    @Override
    public SumAndCount getUpdateAdapter() {
        // The aliases count and size must match the names looked up below. This query differs from
        // getQueryAdapter only in hidden = 1.
        final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size  FROM audios WHERE hidden = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final SumAndCount _result;
            // The single aggregate row is always present. With no hidden rows COUNT is 0 and SUM
            // is NULL.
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
     * Returns a factory for size-filtered rows sorted by duration with the shortest first, which
     * is the same order observeRange pages through. Each create() wraps the shared statement in a
     * new SongQueryE.
     */
    @Override
    public DataSource.Factory<Integer, UsbAudioItem> getPagedLatest() {
        // Rows with equal duration keep no defined order. Only the duration column decides where a
        // row appears.
        final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY duration ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, UsbAudioItem>() {
            @Override
            public DataSource create() {
                return new SongQueryE(this, __db, _statement, false, "audios");
            }
        };
    }
}
