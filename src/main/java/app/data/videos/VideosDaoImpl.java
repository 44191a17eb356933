/*
 * Maps VideoItem objects to and from rows of the videos table through Room, using SQL strings
 * fixed in the constructor. The constructor builds one insert adapter, one update adapter and
 * three shared delete statements over the given RoomDatabase. Each write method acquires its
 * statement, binds arguments and runs it inside a transaction on that same database. Read methods
 * acquire a RoomSQLiteQuery per call, bind parameters, read rows through a Cursor whose column
 * indexes are looked up by name, and release both in a finally block. observeAll defers its read
 * into an RxJava Single, while every other method runs synchronously on the calling thread.
 */
package app.data.videos;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.tote.dbinterface.videos.VideosDao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import io.reactivex.Single;

import storage.model.SumAndCount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds no state beyond the adapters and statements created once per instance, all tied to the
 * database passed to the constructor, so one instance serves exactly one database.
 */
public final class VideosDaoImpl implements VideosDao {
    /**
     * Database that every query and transaction here runs against; the write methods call
     * beginTransaction and endTransaction on it directly rather than through a helper.
     */
    public final RoomDatabase __db;
    /**
     * Writes whole VideoItem lists with INSERT OR REPLACE, so a row that clashes with an existing
     * key or unique constraint replaces the stored row instead of failing the insert.
     */
    public final EntityInsertionAdapter<VideoItem> __insertionAdapterOfVideoItem;
    /**
     * Each SharedSQLiteStatement reuses one compiled statement across calls; a caller must acquire
     * it, bind every placeholder, run it and then release it so the next caller can reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByFolder;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByName;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByPath;
    /**
     * Issues UPDATE OR ABORT keyed on fullPath, so the object's fullPath picks the row to change
     * and a constraint clash throws instead of replacing another row.
     */
    public final EntityDeletionOrUpdateAdapter<VideoItem> __updateAdapterOfVideoItem;
    
    
    /**
     * Only builds adapters and statements; no SQL runs here, and Room compiles each createQuery
     * string when that statement is first acquired.
     */
    public VideosDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfVideoItem = new EntityInsertionAdapter<VideoItem>(roomDatabase) {

            @Override
            public String createQuery() {
                // Eleven columns in a fixed order; bind below fills placeholders 1 to 11 in
                // exactly this order, so adding or reordering a column means changing both the
                // string and every bind index.
                return "INSERT OR REPLACE INTO `videos` (`duration`,`fullPath`,`name`,`file_type`,`file_extention`,`parentPath`,`modifiedDate`,`size`,`hidden`,`metaRequested`,`isDir`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, VideoItem videoItem) {
                String duration = videoItem.getDuration();
                if (duration == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, duration);
                }
                String fullPath = videoItem.fullPath;
                if (fullPath == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fullPath);
                }
                String name = videoItem.name;
                if (name == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, name);
                }
                String fileType = videoItem.fileType;
                if (fileType == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, fileType);
                }
                String fileExtension = videoItem.fileExtension;
                if (fileExtension == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, fileExtension);
                }
                String parentPath = videoItem.parentPath;
                if (parentPath == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, parentPath);
                }
                supportSQLiteStatement.bindLong(7, videoItem.modifiedDate);
                supportSQLiteStatement.bindLong(8, videoItem.size);
                // SQLite has no boolean type, so the three flags are stored as the integers 1 and
                // 0; the readers below turn any non-zero value back into true.
                supportSQLiteStatement.bindLong(9, videoItem.hidden ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, videoItem.metaRequested ? 1L : 0L);
                supportSQLiteStatement.bindLong(11, videoItem.isDir ? 1L : 0L);
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(roomDatabase) {

            @Override
            public String createQuery() {
                // Twelve placeholders: the first eleven overwrite every column and the twelfth is
                // the fullPath that selects the row.
                return "UPDATE OR ABORT `videos` SET `duration` = ?,`fullPath` = ?,`name` = ?,`file_type` = ?,`file_extention` = ?,`parentPath` = ?,`modifiedDate` = ?,`size` = ?,`hidden` = ?,`metaRequested` = ?,`isDir` = ? WHERE `fullPath` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, VideoItem videoItem) {
                String duration = videoItem.getDuration();
                if (duration == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, duration);
                }
                String fullPath = videoItem.fullPath;
                if (fullPath == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fullPath);
                }
                String name = videoItem.name;
                if (name == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, name);
                }
                String fileType = videoItem.fileType;
                if (fileType == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, fileType);
                }
                String fileExtension = videoItem.fileExtension;
                if (fileExtension == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, fileExtension);
                }
                String parentPath = videoItem.parentPath;
                if (parentPath == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, parentPath);
                }
                supportSQLiteStatement.bindLong(7, videoItem.modifiedDate);
                supportSQLiteStatement.bindLong(8, videoItem.size);
                supportSQLiteStatement.bindLong(9, videoItem.hidden ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, videoItem.metaRequested ? 1L : 0L);
                supportSQLiteStatement.bindLong(11, videoItem.isDir ? 1L : 0L);
                // WHERE clause key
                String keyPath = videoItem.fullPath;
                // The key is the same fullPath written to column 2, so the statement rewrites the
                // other columns of the row already stored under that path. A null fullPath binds
                // NULL, and WHERE fullPath = NULL matches no row in SQL, so nothing changes.
                if (keyPath == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, keyPath);
                }
            }
        };
        this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // LIKE treats % and _ in the argument as wildcards, so a pattern can remove many
                // rows at once, e.g. "/a/%" deletes every fullPath that starts with /a/. SQLite's
                // LIKE also ignores ASCII case by default.
                return "DELETE FROM videos WHERE fullPath Like ?";
            }
        };
        this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Exact match on fullPath, unlike the LIKE form used by deleteByPath, so at most
                // the rows with exactly that path are removed.
                return "DELETE FROM videos WHERE fullPath=?";
            }
        };
        this.__preparedStmtOfDeleteByFolder = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Compares parentPath by equality, so only rows whose parentPath is exactly the
                // argument are removed; rows with any other parentPath value stay.
                return "DELETE FROM videos WHERE parentPath = ?";
            }
        };
    }
    
    @Override
    public SumAndCount getVideoQuery() {

        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(fullPath) as count, SUM(size) as size FROM videos WHERE hidden = 0", 0);
        // Room throws here when called from inside a suspending transaction, where blocking reads
        // are not allowed.
        this.__db.assertNotSuspendingTransaction();
        SumAndCount totals = null;
        // The false argument asks Room not to copy the cursor into memory first, and null passes
        // no cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // getColumnIndexOrThrow throws when a name is missing, so the aliases count and size
            // in the SELECT must stay spelled the same as these lookups.
            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            if (cursor.moveToFirst()) {
                // The SumAndCount arguments are passed size first and count second.
                totals = new SumAndCount(cursor.getLong(sizeIndex), cursor.getInt(countIndex));
            }
            return totals;
        } finally {
            // Closing the cursor and releasing the pooled query in finally returns both even when
            // reading throws; the query object must not be used after release.
            cursor.close();
            query.release();
        }
    }

    @Override
    public SumAndCount getVideoCountQuery() {

        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(fullPath) as count, SUM(size) as size FROM videos WHERE hidden = 1", 0);
        this.__db.assertNotSuspendingTransaction();
        SumAndCount totals = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            if (cursor.moveToFirst()) {
                totals = new SumAndCount(cursor.getLong(sizeIndex), cursor.getInt(countIndex));
            }
            return totals;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Single<List<VideoItem>> observeAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE metaRequested = 0", 0);
        // The query object is built once and reused on every call(). Its release() runs only when this
        // Callable is finalized, not after each call.
        return RxRoom.createSingle(new Callable() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public Object call() throws Exception {
                Cursor cursor = DBUtil.query(VideosDaoImpl.this.__db, query, false, null);
                try {
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int fullPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
                    int fileExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
                    int parentPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
                    int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
                    int metaRequestedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
                    int isDirIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
                    // The list holds one VideoItem per row in cursor order, which has no set sort
                    // since the query has no ORDER BY; an empty result gives an empty list rather
                    // than null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        VideoItem videoItem = new VideoItem();
                        videoItem.setDuration(cursor.getString(durationIndex));
                        videoItem.setFullPath(cursor.getString(fullPathIndex));
                        videoItem.setName(cursor.getString(nameIndex));
                        videoItem.setFileType(cursor.getString(fileTypeIndex));
                        videoItem.setFileExtension(cursor.getString(fileExtensionIndex));
                        videoItem.setParentPath(cursor.getString(parentPathIndex));
                        videoItem.modifiedDate = cursor.getLong(modifiedDateIndex);
                        videoItem.size = cursor.getLong(sizeIndex);


                        // Any non-zero integer in these columns reads as true, matching the 1 or 0
                        // written by the adapters.
                        videoItem.hidden = cursor.getInt(hiddenIndex) != 0;
                        videoItem.metaRequested = cursor.getInt(metaRequestedIndex) != 0;
                        videoItem.isDir = cursor.getInt(isDirIndex) != 0;
                        arrayList.add(videoItem);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void insertAll(List<VideoItem> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfVideoItem.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int countByPath(String path) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(fullPath) FROM videos WHERE parentPath=?", 1);
        query.bindString(1, path);
        this.__db.assertNotSuspendingTransaction();
        int count = 0;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteByPath(String path) {
        this.__db.assertNotSuspendingTransaction();

        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByPath.acquire();
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        // Binding happens before the transaction; release sits in finally after endTransaction so
        // the shared statement goes back even when the delete throws.
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByPath.release(statement);
        }
    }

    @Override
    public int deleteByName(String path) {
        this.__db.assertNotSuspendingTransaction();

        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByName.acquire();
        statement.bindString(1, path);
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByName.release(statement);
        }
    }

    @Override
    public int countAll() {

        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(fullPath) FROM videos", 0);

        this.__db.assertNotSuspendingTransaction();
        int count = 0;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int countByName(String path) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(fullPath) FROM videos WHERE fullPath like ?", 1);
        if (path == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, path);
        }
        this.__db.assertNotSuspendingTransaction();
        int count = 0;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteByFolder(String path) {
        this.__db.assertNotSuspendingTransaction();

        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByFolder.acquire();
        statement.bindString(1, path);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByFolder.release(statement);
        }
    }

    @Override
    public VideoItem findByPath(String path) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE fullPath  = ?", 1);

        query.bindString(1, path);

        this.__db.assertNotSuspendingTransaction();
        VideoItem videoItem = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int fullPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
            int fileExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
            int parentPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
            int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
            int metaRequestedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
            int isDirIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
            if (cursor.moveToFirst()) {
                VideoItem firstMatch = new VideoItem();
                firstMatch.setDuration(cursor.getString(durationIndex));
                firstMatch.setFullPath(cursor.getString(fullPathIndex));
                firstMatch.setName(cursor.getString(nameIndex));
                firstMatch.setFileType(cursor.getString(fileTypeIndex));
                firstMatch.setFileExtension(cursor.getString(fileExtensionIndex));
                firstMatch.setParentPath(cursor.getString(parentPathIndex));
                firstMatch.modifiedDate = cursor.getLong(modifiedDateIndex);
                firstMatch.size = cursor.getLong(sizeIndex);
                firstMatch.hidden = cursor.getInt(hiddenIndex) != 0;
                firstMatch.metaRequested = cursor.getInt(metaRequestedIndex) != 0;
                firstMatch.isDir = cursor.getInt(isDirIndex) != 0;
                videoItem = firstMatch;
            }
            return videoItem;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void update(VideoItem videoItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfVideoItem.handle(videoItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<VideoItem> findAllByFolder(String path) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE parentPath = ?", 1);

        query.bindString(1, path);

        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int fullPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
            int fileExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
            int parentPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
            int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
            int metaRequestedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
            int isDirIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                VideoItem videoItem = new VideoItem();
                videoItem.setDuration(cursor.getString(durationIndex));
                videoItem.setFullPath(cursor.getString(fullPathIndex));
                videoItem.setName(cursor.getString(nameIndex));
                videoItem.setFileType(cursor.getString(fileTypeIndex));
                videoItem.setFileExtension(cursor.getString(fileExtensionIndex));
                videoItem.setParentPath(cursor.getString(parentPathIndex));
                videoItem.modifiedDate = cursor.getLong(modifiedDateIndex);
                videoItem.size = cursor.getLong(sizeIndex);
                videoItem.hidden = cursor.getInt(hiddenIndex) != 0;
                videoItem.metaRequested = cursor.getInt(metaRequestedIndex) != 0;
                videoItem.isDir = cursor.getInt(isDirIndex) != 0;
                arrayList.add(videoItem);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<VideoItem> findPage(String path, int limit, int offset) {

        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE parentPath = ? LIMIT ? OFFSET ?", 3);

        query.bindString(1, path);
        query.bindLong(2, limit);
        query.bindLong(3, offset);

        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int fullPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
            int fileExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
            int parentPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
            int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
            int metaRequestedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
            int isDirIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                VideoItem videoItem = new VideoItem();
                videoItem.setDuration(cursor.getString(durationIndex));
                videoItem.setFullPath(cursor.getString(fullPathIndex));
                videoItem.setName(cursor.getString(nameIndex));
                videoItem.setFileType(cursor.getString(fileTypeIndex));
                videoItem.setFileExtension(cursor.getString(fileExtensionIndex));
                videoItem.setParentPath(cursor.getString(parentPathIndex));
                videoItem.modifiedDate = cursor.getLong(modifiedDateIndex);
                videoItem.size = cursor.getLong(sizeIndex);
                videoItem.hidden = cursor.getInt(hiddenIndex) != 0;
                videoItem.metaRequested = cursor.getInt(metaRequestedIndex) != 0;
                videoItem.isDir = cursor.getInt(isDirIndex) != 0;
                arrayList.add(videoItem);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
