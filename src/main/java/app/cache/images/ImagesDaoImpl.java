/*
 * Stores image records in the Room `images` table and reads them back as ImageFile objects, and
 * also serves combined image-and-video listings as FileEntry objects built from a UNION ALL with
 * the `videos` table. The constructor compiles one insert adapter, one update adapter and three
 * shared delete statements against the same RoomDatabase, and the write methods reuse them. Every
 * write runs inside beginTransaction / setTransactionSuccessful / endTransaction, so a failure
 * rolls the change back. Blocking reads run the query at once, look up columns by name, and close
 * the cursor and release the pooled query in a finally block. Reads that return Single defer the
 * query until subscription and release their pooled query only in finalize.
 */
package app.cache.images;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.tote.dbinterface.images.ImagesDao;

import app.cache.FileEntry;
import storage.model.SumAndCount;

import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Implements ImagesDao by hand-mapping cursor columns to fields. Column names in every SQL string
 * and every getColumnIndex call must match the table schema exactly, including the
 * `file_extention` spelling.
 */
public final class ImagesDaoImpl implements ImagesDao {
	/**
	 * The single database handle behind every query, transaction and compiled statement in this
	 * class.
	 */
	public final RoomDatabase database;
	/**
	 * Writes whole ImageFile rows with INSERT OR REPLACE. A row that collides with an existing one
	 * on a primary or unique key replaces it instead of failing.
	 */
	public final EntityInsertionAdapter<ImageFile> insertionAdapter;

	public ImagesDaoImpl(final RoomDatabase roomDatabase) {
		this.database = roomDatabase;
		this.insertionAdapter = new EntityInsertionAdapter<ImageFile>(roomDatabase) {
			@Override
			public String createQuery() {
				// The twelve column names here fix the bind indices 1 to 12 used in bind below.
				// Reordering either side without the other writes values into the wrong columns.
				return "INSERT OR REPLACE INTO `images` (`width`,`height`,`fullPath`,`name`,`file_type`,`file_extention`,`parentPath`,`modifiedDate`,`size`,`hidden`,`metaRequested`,`isDir`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			// Copies one ImageFile into the compiled statement. Strings that may be null are bound
			// through bindNull, and booleans are stored as the integers 1 and 0, for example
			// hidden == true becomes 1.
			public void bind(SupportSQLiteStatement supportSQLiteStatement,
						  ImageFile ImageFile) {
				supportSQLiteStatement.bindLong(1, ImageFile.width);
				supportSQLiteStatement.bindLong(2, ImageFile.height);
				// Android's SQLite bindString does not accept null, so each nullable string field
				// is checked first and sent as SQL NULL instead.
				if (ImageFile.fullPath == null) {
					supportSQLiteStatement.bindNull(3);
				} else {
					supportSQLiteStatement.bindString(3, ImageFile.fullPath);
				}
				if (ImageFile.name == null) {
					supportSQLiteStatement.bindNull(4);
				} else {
					supportSQLiteStatement.bindString(4, ImageFile.name);
				}
				if (ImageFile.fileType == null) {
					supportSQLiteStatement.bindNull(5);
				} else {
					supportSQLiteStatement.bindString(5, ImageFile.fileType);
				}
				if (ImageFile.fileExtension == null) {
					supportSQLiteStatement.bindNull(6);
				} else {
					supportSQLiteStatement.bindString(6, ImageFile.fileExtension);
				}
				if (ImageFile.parentPath == null) {
					supportSQLiteStatement.bindNull(7);
				} else {
					supportSQLiteStatement.bindString(7, ImageFile.parentPath);
				}
				supportSQLiteStatement.bindLong(8, ImageFile.modifiedDate);
				supportSQLiteStatement.bindLong(9, ImageFile.size);
				// The readers turn these back with `!= 0`, so any nonzero stored value reads as
				// true.
				supportSQLiteStatement.bindLong(10, ImageFile.hidden ? 1 : 0);
				supportSQLiteStatement.bindLong(11, ImageFile.metaRequested ? 1 : 0);
				supportSQLiteStatement.bindLong(12, ImageFile.isDir ? 1 : 0);
			}
		};
		new AtomicBoolean(false);
		// Updates an existing row in place, matched by fullPath. It uses 13 parameters: the twelve
		// new column values, then the fullPath key again for the WHERE clause.
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<ImageFile>(roomDatabase) {
			@Override
			public String createQuery() {
				// OR ABORT makes a constraint violation throw and undo this statement. A fullPath
				// with no matching row updates nothing and raises no error.
				return "UPDATE OR ABORT `images` SET `width` = ?,`height` = ?,`fullPath` = ?,`name` = ?,`file_type` = ?,`file_extention` = ?,`parentPath` = ?,`modifiedDate` = ?,`size` = ?,`hidden` = ?,`metaRequested` = ?,`isDir` = ? WHERE `fullPath` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement supportSQLiteStatement,
						  ImageFile ImageFile) {
				supportSQLiteStatement.bindLong(1, ImageFile.width);
				supportSQLiteStatement.bindLong(2, ImageFile.height);
				if (ImageFile.fullPath == null) {
					supportSQLiteStatement.bindNull(3);
				} else {
					supportSQLiteStatement.bindString(3, ImageFile.fullPath);
				}
				if (ImageFile.name == null) {
					supportSQLiteStatement.bindNull(4);
				} else {
					supportSQLiteStatement.bindString(4, ImageFile.name);
				}
				if (ImageFile.fileType == null) {
					supportSQLiteStatement.bindNull(5);
				} else {
					supportSQLiteStatement.bindString(5, ImageFile.fileType);
				}
				if (ImageFile.fileExtension == null) {
					supportSQLiteStatement.bindNull(6);
				} else {
					supportSQLiteStatement.bindString(6, ImageFile.fileExtension);
				}
				if (ImageFile.parentPath == null) {
					supportSQLiteStatement.bindNull(7);
				} else {
					supportSQLiteStatement.bindString(7, ImageFile.parentPath);
				}
				supportSQLiteStatement.bindLong(8, ImageFile.modifiedDate);
				supportSQLiteStatement.bindLong(9, ImageFile.size);
				supportSQLiteStatement.bindLong(10, ImageFile.hidden ? 1 : 0);
				supportSQLiteStatement.bindLong(11, ImageFile.metaRequested ? 1 : 0);
				supportSQLiteStatement.bindLong(12, ImageFile.isDir ? 1 : 0);
				// Index 13 is the WHERE key. If fullPath is null, `fullPath = NULL` is never true
				// in SQL, so no row is updated.
				if (ImageFile.fullPath == null) {
					supportSQLiteStatement.bindNull(13);
				} else {
					supportSQLiteStatement.bindString(13, ImageFile.fullPath);
				}
			}
		};
		// Deletes by SQL LIKE pattern, so the caller supplies any `%` or `_` wildcards. SQLite's
		// default LIKE ignores case for ASCII letters.
		this.deleteLikePathStatement = new SharedSQLiteStatement(roomDatabase) {
			@Override
			public String createQuery() {
				return "DELETE FROM images WHERE fullPath like ?";
			}
		};
		// Deletes the single row whose fullPath matches exactly, case included.
		this.deleteByPathStatement = new SharedSQLiteStatement(roomDatabase) {
			@Override
			public String createQuery() {
				return "DELETE FROM images WHERE fullPath=?";
			}
		};
		// Deletes only the rows whose parentPath equals the argument exactly. Rows are not matched
		// by prefix.
		this.deleteByParentStatement = new SharedSQLiteStatement(roomDatabase) {
			@Override
			public String createQuery() {
				return "DELETE FROM images WHERE parentPath=?";
			}
		};
	}

	/**
	 * Finds rows whose metaRequested column holds 0, meaning stored as false. The returned Single
	 * runs the SELECT each time it is subscribed, not when this method is called.
	 */
	@Override
	public Single<List<ImageFile>> getImagesWithoutMeta() {
		// The pooled query is acquired once here and reused by every call() of the Callable below,
		// so it must stay alive as long as the Single can be subscribed.
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM images WHERE metaRequested = 0", 0);
		return RxRoom.createSingle(new Callable<List<ImageFile>>() {
			@Override
			public void finalize() {
				acquire.release();
			}

			@Override
			public List<ImageFile> call() throws Exception {
				// Runs on whatever thread subscribes to the Single, with no cancellation signal.
				Cursor cursor = DBUtil.query(ImagesDaoImpl.this.database, acquire, false, null);
				try {
					// getColumnIndexOrThrow throws IllegalArgumentException when a column is
					// absent. A schema rename therefore fails here instead of silently reading
					// another column.
					int widthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "width");
					int heightColumn = CursorUtil.getColumnIndexOrThrow(cursor, "height");
					int fullPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
					int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
					int fileTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
					int fileExtensionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
					int parentPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
					int modifiedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
					int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
					int hiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
					int metaRequestedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
					int isDirColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
					// Presizes the list to the row count. With zero matching rows the loop is
					// skipped and an empty list is returned, never null.
					ArrayList arrayList = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
						ImageFile ImageFile = new ImageFile();
						ImageFile.width = cursor.getInt(widthColumn);
						ImageFile.height = cursor.getInt(heightColumn);
						ImageFile.setFullPath(cursor.getString(fullPathColumn));
						ImageFile.setName(cursor.getString(nameColumn));
						ImageFile.setFileType(cursor.getString(fileTypeColumn));
						ImageFile.setFileExtension(cursor.getString(fileExtensionColumn));
						ImageFile.setParentPath(cursor.getString(parentPathColumn));
						ImageFile.modifiedDate = cursor.getLong(modifiedDateColumn);
						ImageFile.size = cursor.getLong(sizeColumn);
						ImageFile.hidden = cursor.getInt(hiddenColumn) != 0;
						ImageFile.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
						ImageFile.isDir = cursor.getInt(isDirColumn) != 0;
						arrayList.add(ImageFile);
					}
					return arrayList;
				} finally {
					// Closing in finally also covers the case where a column lookup above throws.
					// The pooled query is left for finalize.
					cursor.close();
				}
			}
		});
	}
	/**
	 * Blocking exact-match lookup of every row in one parent directory. There is no null branch
	 * before bindString, so callers pass a non-null path. An unmatched path gives an empty list.
	 */
	@Override
	public List<ImageFile> getByParentPath(String parentPath) {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM images WHERE parentPath = ?", 1);
		acquire.bindString(1, parentPath);
		// Throws if the calling thread is inside a suspending (coroutine) Room transaction,
		// because this blocking call must not run there.
		this.database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(this.database, acquire, false, null);
		try {
			int widthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "width");
			int heightColumn = CursorUtil.getColumnIndexOrThrow(cursor, "height");
			int fullPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
			int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int fileTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
			int fileExtensionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
			int parentPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
			int modifiedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
			int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
			int hiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
			int metaRequestedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
			int isDirColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
			// One ImageFile is created per row, with all twelve columns copied. Unlike getEntries,
			// a missing column throws rather than being skipped.
			ArrayList arrayList = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				ImageFile ImageFile = new ImageFile();
				ImageFile.width = cursor.getInt(widthColumn);
				ImageFile.height = cursor.getInt(heightColumn);
				ImageFile.setFullPath(cursor.getString(fullPathColumn));
				ImageFile.setName(cursor.getString(nameColumn));
				ImageFile.setFileType(cursor.getString(fileTypeColumn));
				ImageFile.setFileExtension(cursor.getString(fileExtensionColumn));
				ImageFile.setParentPath(cursor.getString(parentPathColumn));
				ImageFile.modifiedDate = cursor.getLong(modifiedDateColumn);
				ImageFile.size = cursor.getLong(sizeColumn);
				ImageFile.hidden = cursor.getInt(hiddenColumn) != 0;
				ImageFile.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
				ImageFile.isDir = cursor.getInt(isDirColumn) != 0;
				arrayList.add(ImageFile);
			}
			return arrayList;
		} finally {
			cursor.close();
			// Returns the query to Room's shared pool. It runs after cursor.close() and on both
			// the normal and the exception path, and acquire must not be touched afterwards.
			acquire.release();
		}
	}

	/**
	 * Blocking lookup by exact fullPath. It reads only the first row, so the result is an
	 * ImageFile, or null when no row matches.
	 */
	@Override
	public ImageFile getByPath(String fullPath) {
		RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM images WHERE fullPath = ?", 1);
		acquire.bindString(1, fullPath);
		this.database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(this.database, acquire, false, null);
		try {
			int widthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "width");
			int heightColumn = CursorUtil.getColumnIndexOrThrow(cursor, "height");
			int fullPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
			int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int fileTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
			int fileExtensionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
			int parentPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
			int modifiedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
			int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
			int hiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
			int metaRequestedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
			int isDirColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
			// Stays null unless moveToFirst finds a row. An empty result is therefore reported as
			// null, not as an exception.
			ImageFile ImageFile = null;
			if (cursor.moveToFirst()) {
				ImageFile = new ImageFile();
				ImageFile.width = cursor.getInt(widthColumn);
				ImageFile.height = cursor.getInt(heightColumn);
				ImageFile.setFullPath(cursor.getString(fullPathColumn));
				ImageFile.setName(cursor.getString(nameColumn));
				ImageFile.setFileType(cursor.getString(fileTypeColumn));
				ImageFile.setFileExtension(cursor.getString(fileExtensionColumn));
				ImageFile.setParentPath(cursor.getString(parentPathColumn));
				ImageFile.modifiedDate = cursor.getLong(modifiedDateColumn);
				ImageFile.size = cursor.getLong(sizeColumn);
				ImageFile.hidden = cursor.getInt(hiddenColumn) != 0;
				ImageFile.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
				ImageFile.isDir = cursor.getInt(isDirColumn) != 0;
			}
			return ImageFile;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

	/**
	 * A SharedSQLiteStatement caches one compiled statement. Each acquire must be matched by
	 * exactly one release so the statement can be reused by the next delete.
	 */
	public final SharedSQLiteStatement deleteLikePathStatement;
	public final SharedSQLiteStatement deleteByPathStatement;
	/**
	 * Filled by the constructor. It compiles the UPDATE once and binds fresh values on each handle
	 * call.
	 */
	public final EntityDeletionOrUpdateAdapter<ImageFile> updateAdapter;
	public final SharedSQLiteStatement deleteByParentStatement;

	/**
	 * Counts visible rows and sums their sizes in one aggregate query. For example, two rows with
	 * hidden = 0 and sizes 100 and 250 give count 2 and size 350, so SumAndCount(350, 2).
	 */
	@Override
	public SumAndCount getVisibleTotals() {
		SumAndCount totals;
		// An aggregate without GROUP BY always yields exactly one row. With no visible rows COUNT
		// is 0, and SUM is NULL rather than 0.
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(fullPath) as count, SUM(size) as size FROM images WHERE hidden = 0", 0);
		this.database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(this.database, acquire, false, null);
		try {
			int countColumn = CursorUtil.getColumnIndexOrThrow(cursor, "count");
			int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
			// Null remains only if the cursor has no first row. The single-row aggregate above
			// does not produce that case.
			totals = null;
			if (cursor.moveToFirst()) {
				// The SumAndCount constructor takes size first and count second, which is the
				// reverse of the SELECT order.
				totals = new SumAndCount(cursor.getLong(sizeColumn), cursor.getInt(countColumn));
			}
			return totals;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

	/**
	 * Same aggregate as getVisibleTotals, restricted to rows stored with hidden = 1. It maps the
	 * result into SumAndCount in the same size-then-count order.
	 */
	@Override
	public SumAndCount getHiddenTotals() {
		SumAndCount totals;
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(fullPath) as count, SUM(size) as size  FROM images WHERE hidden = 1", 0);
		this.database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(this.database, acquire, false, null);
		try {
			int countColumn = CursorUtil.getColumnIndexOrThrow(cursor, "count");
			int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
			totals = null;
			if (cursor.moveToFirst()) {
				totals = new SumAndCount(cursor.getLong(sizeColumn), cursor.getInt(countColumn));
			}
			return totals;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

	/**
	 * Writes the whole list in one transaction, so either every row is committed or, if any insert
	 * throws, none is. An empty list commits an empty transaction.
	 */
	@Override
	public void insertAll(List<? extends ImageFile> list) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(list);
			// Marks the transaction for commit. If insert throws, this line is skipped and
			// endTransaction in the finally block rolls the batch back.
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Single-row form of insertAll, with the same INSERT OR REPLACE behaviour and the same
	 * commit-or-roll-back transaction.
	 */
	@Override
	public void insert(ImageFile imageFile) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(imageFile);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * COUNT(fullPath) counts only rows whose fullPath is not NULL in the given directory. The `:
	 * 0` branch covers a cursor with no first row.
	 */
	@Override
	public int countByParentPath(String parentPath) {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(fullPath) FROM images WHERE parentPath=?", 1);
		acquire.bindString(1, parentPath);
		this.database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(this.database, acquire, false, null);
		try {
			// Column 0 is the only column the COUNT query returns, so it is read by position
			// instead of by name.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

	/**
	 * Deletes every row whose fullPath matches the LIKE pattern and returns how many rows went.
	 * For example, "/photos/%" removes all paths starting with "/photos/". A null pattern is bound
	 * as NULL, which matches nothing and returns 0.
	 */
	@Override
	public int deleteByPathLike(String pattern) {
		this.database.assertNotSuspendingTransaction();
		// Takes the cached compiled statement. It is handed back by release on both exit paths
		// below.
		SupportSQLiteStatement statement = this.deleteLikePathStatement.acquire();
		if (pattern == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, pattern);
		}
		this.database.beginTransaction();
		int executeUpdateDelete;
		try {
			// No finally block is used here. The release must run on both the failure path
			// and the success path, each time after endTransaction. Ending without
			// setTransactionSuccessful rolls the delete back, and the Throwable is rethrown
			// unchanged.
			executeUpdateDelete = statement.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} catch (Throwable t) {
			this.database.endTransaction();
			this.deleteLikePathStatement.release(statement);
			throw t;
		}
		// Reached only after setTransactionSuccessful, so ending the transaction here commits the
		// delete before the count is returned.
		this.database.endTransaction();
		this.deleteLikePathStatement.release(statement);
		return executeUpdateDelete;
	}

	/**
	 * Deletes the row with exactly this fullPath and returns the number removed, normally 0 or 1.
	 * It keeps the same end-then-release order as deleteByPathLike.
	 */
	@Override
	public int deleteByPath(String fullPath) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement statement = this.deleteByPathStatement.acquire();
		// There is no null branch here, unlike deleteByPathLike, so the path is expected to be
		// non-null.
		statement.bindString(1, fullPath);
		this.database.beginTransaction();
		int executeUpdateDelete;
		try {
			executeUpdateDelete = statement.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} catch (Throwable t) {
			this.database.endTransaction();
			this.deleteByPathStatement.release(statement);
			throw t;
		}
		this.database.endTransaction();
		this.deleteByPathStatement.release(statement);
		return executeUpdateDelete;
	}

	/**
	 * Total number of rows with a non-null fullPath across the whole table. It returns 0 for an
	 * empty table.
	 */
	@Override
	public int count() {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(fullPath) FROM images", 0);
		this.database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(this.database, acquire, false, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

	/**
	 * Uses the same LIKE matching as deleteByPathLike, so the same pattern passed here gives the
	 * number of rows that delete would remove. A null pattern counts 0.
	 */
	@Override
	public int countByPathLike(String pattern) {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(fullPath) FROM images WHERE fullPath like ?", 1);
		if (pattern == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, pattern);
		}
		this.database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(this.database, acquire, false, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

	/**
	 * Deletes all rows directly under one parent path and discards the deleted-row count.
	 */
	@Override
	public void deleteByParentPath(String parentPath) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement statement = this.deleteByParentStatement.acquire();
		statement.bindString(1, parentPath);
		this.database.beginTransaction();
		try {
			statement.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteByParentStatement.release(statement);
		}
	}

	/**
	 * Newest-first list of images and videos with since <= modifiedDate < before, capped at limit
	 * rows. For example, before = 1000 and since = 500 return rows dated 500 to 999, and a row at
	 * 1000 is left out.
	 */
	@Override
	public Single<List<FileEntry>> getMediaInRange(long before, long since, int limit) {
		final long upper = before;
		final long lower = since;
		final int count = limit;
		// An image passes only if its height and its width each fall outside 1..256. 4000x3000
		// passes, 200x3000 is dropped because the width is inside, and 0x0 passes. Videos have no
		// size filter. ORDER BY and LIMIT apply to the combined result, not to each table.
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 AND modifiedDate < ? AND modifiedDate >= ? union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos WHERE modifiedDate < ? AND modifiedDate >= ? order by modifiedDate DESC limit ?", 5);
		// Both halves of the UNION take the same bounds. `before` fills slots 1 and 3 and `since`
		// fills slots 2 and 4, matching the order of `<` and `>=` in each WHERE clause.
		acquire.bindLong(1, upper);
		acquire.bindLong(2, lower);
		acquire.bindLong(3, upper);
		acquire.bindLong(4, lower);
		// In SQLite a negative LIMIT means no upper bound, so passing -1 returns the whole range.
		acquire.bindLong(5, (long) count);
		return RxRoom.createSingle(new Callable<List<FileEntry>>() {
			@Override
			public void finalize() {
				acquire.release();
			}

			@Override
			public List<FileEntry> call() throws Exception {
				Cursor cursor = DBUtil.query(ImagesDaoImpl.this.database, acquire, false, null);
				try {
					int fullPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
					int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
					int fileTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
					int parentPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
					int modifiedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
					int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
					int hiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
					int metaRequestedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
					int fileExtensionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
					int isDirColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
					// FileEntry carries no width or height. The size filter above is applied in
					// SQL and is not visible on the results.
					ArrayList arrayList = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
						FileEntry fileEntry = new FileEntry();
						fileEntry.setFullPath(cursor.getString(fullPathColumn));
						fileEntry.setName(cursor.getString(nameColumn));
						fileEntry.setFileType(cursor.getString(fileTypeColumn));
						fileEntry.setParentPath(cursor.getString(parentPathColumn));
						fileEntry.modifiedDate = cursor.getLong(modifiedDateColumn);
						fileEntry.size = cursor.getLong(sizeColumn);
						fileEntry.hidden = cursor.getInt(hiddenColumn) != 0;
						fileEntry.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
						fileEntry.setFileExtension(cursor.getString(fileExtensionColumn));
						fileEntry.isDir = cursor.getInt(isDirColumn) != 0;
						arrayList.add(fileEntry);
					}
					return arrayList;
				} finally {
					cursor.close();
				}
			}
		});
	}

	/**
	 * One page of the combined newest-first image and video list, with the same image size filter
	 * as getMediaInRange. For example, limit 50 and offset 100 return the 101st to 150th entries.
	 */
	@Override
	public Single<List<FileEntry>> getMediaPage(final int limit, final int offset) {
		// Rows with equal modifiedDate have no further sort key, so their relative order comes
		// from SQLite.
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos order by modifiedDate DESC limit ? offset ?", 2);
		acquire.bindLong(1, (long) limit);
		acquire.bindLong(2, (long) offset);
		return RxRoom.createSingle(new Callable<List<FileEntry>>() {
			@Override
			public void finalize() {
				acquire.release();
			}

			@Override
			public List<FileEntry> call() throws Exception {
				Cursor cursor = DBUtil.query(ImagesDaoImpl.this.database, acquire, false, null);
				try {
					int fullPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
					int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
					int fileTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
					int parentPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
					int modifiedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
					int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
					int hiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
					int metaRequestedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
					int fileExtensionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
					int isDirColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
					ArrayList arrayList = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
						FileEntry fileEntry = new FileEntry();
						fileEntry.setFullPath(cursor.getString(fullPathColumn));
						fileEntry.setName(cursor.getString(nameColumn));
						fileEntry.setFileType(cursor.getString(fileTypeColumn));
						fileEntry.setParentPath(cursor.getString(parentPathColumn));
						fileEntry.modifiedDate = cursor.getLong(modifiedDateColumn);
						fileEntry.size = cursor.getLong(sizeColumn);
						fileEntry.hidden = cursor.getInt(hiddenColumn) != 0;
						fileEntry.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
						fileEntry.setFileExtension(cursor.getString(fileExtensionColumn));
						fileEntry.isDir = cursor.getInt(isDirColumn) != 0;
						arrayList.add(fileEntry);
					}
					return arrayList;
				} finally {
					cursor.close();
				}
			}
		});
	}

	/**
	 * Runs a caller-built query and maps whatever columns it returns. The query may select any
	 * subset of the FileEntry columns. No pooled query is acquired here, so the Callable has no
	 * finalize release.
	 */
	@Override
	public Single<List<FileEntry>> getEntries(SimpleSQLiteQuery query) {
		final SimpleSQLiteQuery rawQuery = query;
		return RxRoom.createSingle(new Callable<List<FileEntry>>() {
			@Override
			public List<FileEntry> call() throws Exception {
				Cursor cursor = DBUtil.query(ImagesDaoImpl.this.database, rawQuery, false, null);
				try {
					// getColumnIndex returns -1 for a column the query did not select. The checks
					// below skip those fields, so they keep FileEntry's defaults.
					int fullPathColumn = CursorUtil.getColumnIndex(cursor, "fullPath");
					int nameColumn = CursorUtil.getColumnIndex(cursor, "name");
					int fileTypeColumn = CursorUtil.getColumnIndex(cursor, "file_type");
					int fileExtensionColumn = CursorUtil.getColumnIndex(cursor, "file_extention");
					int parentPathColumn = CursorUtil.getColumnIndex(cursor, "parentPath");
					int modifiedDateColumn = CursorUtil.getColumnIndex(cursor, "modifiedDate");
					int sizeColumn = CursorUtil.getColumnIndex(cursor, "size");
					int hiddenColumn = CursorUtil.getColumnIndex(cursor, "hidden");
					int metaRequestedColumn = CursorUtil.getColumnIndex(cursor, "metaRequested");
					int isDirColumn = CursorUtil.getColumnIndex(cursor, "isDir");
					ArrayList arrayList = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
						FileEntry fileEntry = new FileEntry();
						// For example, a query selecting only fullPath and name gives entries with
						// just those two fields set.
						if (fullPathColumn != -1) {
							fileEntry.setFullPath(cursor.getString(fullPathColumn));
						}
						if (nameColumn != -1) {
							fileEntry.setName(cursor.getString(nameColumn));
						}
						if (fileTypeColumn != -1) {
							fileEntry.setFileType(cursor.getString(fileTypeColumn));
						}
						if (fileExtensionColumn != -1) {
							fileEntry.setFileExtension(cursor.getString(fileExtensionColumn));
						}
						if (parentPathColumn != -1) {
							fileEntry.setParentPath(cursor.getString(parentPathColumn));
						}
						if (modifiedDateColumn != -1) {
							fileEntry.modifiedDate = cursor.getLong(modifiedDateColumn);
						}
						if (sizeColumn != -1) {
							fileEntry.size = cursor.getLong(sizeColumn);
						}
						if (hiddenColumn != -1) {
							fileEntry.hidden = cursor.getInt(hiddenColumn) != 0;
						}
						if (metaRequestedColumn != -1) {
							fileEntry.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
						}
						if (isDirColumn != -1) {
							fileEntry.isDir = cursor.getInt(isDirColumn) != 0;
						}
						arrayList.add(fileEntry);
					}
					return arrayList;
				} finally {
					cursor.close();
				}
			}
		});
	}

	/**
	 * Same column-optional mapping as getEntries, but it accepts any SupportSQLiteQuery. The query
	 * binds its own arguments through its bindTo when DBUtil runs it.
	 */
	@Override
	public Single<List<FileEntry>> getEntriesForQuery(SupportSQLiteQuery supportSQLiteQuery) {
		final SupportSQLiteQuery rawQuery = supportSQLiteQuery;
		return RxRoom.createSingle(new Callable<List<FileEntry>>() {
			@Override
			public List<FileEntry> call() throws Exception {
				Cursor cursor = DBUtil.query(ImagesDaoImpl.this.database, rawQuery, false, null);
				try {
					int fullPathColumn = CursorUtil.getColumnIndex(cursor, "fullPath");
					int nameColumn = CursorUtil.getColumnIndex(cursor, "name");
					int fileTypeColumn = CursorUtil.getColumnIndex(cursor, "file_type");
					int fileExtensionColumn = CursorUtil.getColumnIndex(cursor, "file_extention");
					int parentPathColumn = CursorUtil.getColumnIndex(cursor, "parentPath");
					int modifiedDateColumn = CursorUtil.getColumnIndex(cursor, "modifiedDate");
					int sizeColumn = CursorUtil.getColumnIndex(cursor, "size");
					int hiddenColumn = CursorUtil.getColumnIndex(cursor, "hidden");
					int metaRequestedColumn = CursorUtil.getColumnIndex(cursor, "metaRequested");
					int isDirColumn = CursorUtil.getColumnIndex(cursor, "isDir");
					ArrayList arrayList = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
						FileEntry fileEntry = new FileEntry();
						if (fullPathColumn != -1) {
							fileEntry.setFullPath(cursor.getString(fullPathColumn));
						}
						if (nameColumn != -1) {
							fileEntry.setName(cursor.getString(nameColumn));
						}
						if (fileTypeColumn != -1) {
							fileEntry.setFileType(cursor.getString(fileTypeColumn));
						}
						if (fileExtensionColumn != -1) {
							fileEntry.setFileExtension(cursor.getString(fileExtensionColumn));
						}
						if (parentPathColumn != -1) {
							fileEntry.setParentPath(cursor.getString(parentPathColumn));
						}
						if (modifiedDateColumn != -1) {
							fileEntry.modifiedDate = cursor.getLong(modifiedDateColumn);
						}
						if (sizeColumn != -1) {
							fileEntry.size = cursor.getLong(sizeColumn);
						}
						if (hiddenColumn != -1) {
							fileEntry.hidden = cursor.getInt(hiddenColumn) != 0;
						}
						if (metaRequestedColumn != -1) {
							fileEntry.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
						}
						if (isDirColumn != -1) {
							fileEntry.isDir = cursor.getInt(isDirColumn) != 0;
						}
						arrayList.add(fileEntry);
					}
					return arrayList;
				} finally {
					cursor.close();
				}
			}
		});
	}

	/**
	 * Another column-optional mapper over a caller-built SimpleSQLiteQuery. It behaves like
	 * getEntries field by field: absent columns are skipped, and zero rows give an empty list.
	 */
	@Override
	public Single<List<FileEntry>> findEntries(SimpleSQLiteQuery query) {
		final SimpleSQLiteQuery rawQuery = query;
		return RxRoom.createSingle(new Callable<List<FileEntry>>() {
			@Override
			public List<FileEntry> call() throws Exception {
				Cursor cursor = DBUtil.query(ImagesDaoImpl.this.database, rawQuery, false, null);
				try {
					int fullPathColumn = CursorUtil.getColumnIndex(cursor, "fullPath");
					int nameColumn = CursorUtil.getColumnIndex(cursor, "name");
					int fileTypeColumn = CursorUtil.getColumnIndex(cursor, "file_type");
					int fileExtensionColumn = CursorUtil.getColumnIndex(cursor, "file_extention");
					int parentPathColumn = CursorUtil.getColumnIndex(cursor, "parentPath");
					int modifiedDateColumn = CursorUtil.getColumnIndex(cursor, "modifiedDate");
					int sizeColumn = CursorUtil.getColumnIndex(cursor, "size");
					int hiddenColumn = CursorUtil.getColumnIndex(cursor, "hidden");
					int metaRequestedColumn = CursorUtil.getColumnIndex(cursor, "metaRequested");
					int isDirColumn = CursorUtil.getColumnIndex(cursor, "isDir");
					ArrayList arrayList = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
						FileEntry fileEntry = new FileEntry();
						if (fullPathColumn != -1) {
							fileEntry.setFullPath(cursor.getString(fullPathColumn));
						}
						if (nameColumn != -1) {
							fileEntry.setName(cursor.getString(nameColumn));
						}
						if (fileTypeColumn != -1) {
							fileEntry.setFileType(cursor.getString(fileTypeColumn));
						}
						if (fileExtensionColumn != -1) {
							fileEntry.setFileExtension(cursor.getString(fileExtensionColumn));
						}
						if (parentPathColumn != -1) {
							fileEntry.setParentPath(cursor.getString(parentPathColumn));
						}
						if (modifiedDateColumn != -1) {
							fileEntry.modifiedDate = cursor.getLong(modifiedDateColumn);
						}
						if (sizeColumn != -1) {
							fileEntry.size = cursor.getLong(sizeColumn);
						}
						if (hiddenColumn != -1) {
							fileEntry.hidden = cursor.getInt(hiddenColumn) != 0;
						}
						if (metaRequestedColumn != -1) {
							fileEntry.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
						}
						if (isDirColumn != -1) {
							fileEntry.isDir = cursor.getInt(isDirColumn) != 0;
						}
						arrayList.add(fileEntry);
					}
					return arrayList;
				} finally {
					cursor.close();
				}
			}
		});
	}

	/**
	 * Rewrites the row matched by the object's fullPath inside a transaction. The affected-row
	 * count from handle is discarded, so callers cannot tell whether any row matched.
	 */
	@Override
	public void update(ImageFile ImageFile) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			// An OR ABORT constraint failure throws out of handle. setTransactionSuccessful is
			// then skipped, and the finally block rolls back.
			this.updateAdapter.handle(ImageFile);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Blocking lookup of the single most recent entry across images that pass the size filter and
	 * all videos. It returns null when neither table has a qualifying row.
	 */
	@Override
	public FileEntry getNewestMedia() {
		final boolean directoryFlag = true;
		// SQLite reads the quoted '1' after LIMIT as the integer 1, so at most one row comes back.
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos order by modifiedDate DESC limit '1'", 0);
		this.database.assertNotSuspendingTransaction();
		FileEntry fileEntry = null;
		Cursor cursor = DBUtil.query(this.database, acquire, false, null);
		try {
			int fullPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
			int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int fileTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
			int parentPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
			int modifiedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
			int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
			int hiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
			int metaRequestedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
			int fileExtensionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
			int isDirColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
			if (cursor.moveToFirst()) {
				FileEntry newestEntry = new FileEntry();
				newestEntry.setFullPath(cursor.getString(fullPathColumn));
				newestEntry.setName(cursor.getString(nameColumn));
				newestEntry.setFileType(cursor.getString(fileTypeColumn));
				newestEntry.setParentPath(cursor.getString(parentPathColumn));
				newestEntry.modifiedDate = cursor.getLong(modifiedDateColumn);
				newestEntry.size = cursor.getLong(sizeColumn);
				newestEntry.hidden = cursor.getInt(hiddenColumn) != 0;
				newestEntry.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
				newestEntry.setFileExtension(cursor.getString(fileExtensionColumn));
				// With directoryFlag fixed at true, this yields true for any nonzero stored value.
				// That is the same outcome as the `!= 0` tests used elsewhere.
				newestEntry.isDir = cursor.getInt(isDirColumn) == 0 ? false : directoryFlag;
				fileEntry = newestEntry;
			}
			return fileEntry;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

	/**
	 * Blocking paged read of one directory's rows. For example, limit 20 and offset 40 skip 40
	 * matching rows and return up to the next 20. There is no ORDER BY, so the row sequence that
	 * pages cut through is whatever SQLite returns.
	 */
	@Override
	public List<ImageFile> getByParentPathPaged(String parentPath, int limit, int offset) {
		// The three slots take parentPath, limit and offset in that order. The binds below must
		// follow the same sequence.
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM images WHERE parentPath = ? LIMIT ? OFFSET ?", 3);
		acquire.bindString(1, parentPath);
		acquire.bindLong(2, (long) limit);
		acquire.bindLong(3, (long) offset);
		this.database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(this.database, acquire, false, null);
		try {
			int widthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "width");
			int heightColumn = CursorUtil.getColumnIndexOrThrow(cursor, "height");
			int fullPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
			int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int fileTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
			int fileExtensionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
			int parentPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
			int modifiedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
			int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
			int hiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
			int metaRequestedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
			int isDirColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
			ArrayList arrayList = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				ImageFile ImageFile = new ImageFile();
				ImageFile.width = cursor.getInt(widthColumn);
				ImageFile.height = cursor.getInt(heightColumn);
				ImageFile.setFullPath(cursor.getString(fullPathColumn));
				ImageFile.setName(cursor.getString(nameColumn));
				ImageFile.setFileType(cursor.getString(fileTypeColumn));
				ImageFile.setFileExtension(cursor.getString(fileExtensionColumn));
				ImageFile.setParentPath(cursor.getString(parentPathColumn));
				ImageFile.modifiedDate = cursor.getLong(modifiedDateColumn);
				ImageFile.size = cursor.getLong(sizeColumn);
				ImageFile.hidden = cursor.getInt(hiddenColumn) != 0;
				ImageFile.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
				ImageFile.isDir = cursor.getInt(isDirColumn) != 0;
				arrayList.add(ImageFile);
			}
			return arrayList;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

	/**
	 * Every image and video dated at or before `date`, newest first, with no row cap. The bound is
	 * inclusive, so date = 1000 keeps a row dated exactly 1000, unlike getMediaInRange's exclusive
	 * `before`.
	 */
	@Override
	public Single<List<FileEntry>> getMediaUntil(long date) {
		// `date` fills both `<=` slots, one in each half of the UNION, so images and videos are
		// cut at the same instant.
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 AND modifiedDate <= ? union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos WHERE modifiedDate <= ?  order by modifiedDate DESC", 2);
		acquire.bindLong(1, date);
		acquire.bindLong(2, date);
		return RxRoom.createSingle(new Callable<List<FileEntry>>() {
			@Override
			public void finalize() {
				acquire.release();
			}

			@Override
			public List<FileEntry> call() throws Exception {
				Cursor cursor = DBUtil.query(ImagesDaoImpl.this.database, acquire, false, null);
				try {
					int fullPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
					int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
					int fileTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
					int parentPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
					int modifiedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
					int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
					int hiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
					int metaRequestedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
					int fileExtensionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
					int isDirColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
					ArrayList arrayList = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
						FileEntry fileEntry = new FileEntry();
						fileEntry.setFullPath(cursor.getString(fullPathColumn));
						fileEntry.setName(cursor.getString(nameColumn));
						fileEntry.setFileType(cursor.getString(fileTypeColumn));
						fileEntry.setParentPath(cursor.getString(parentPathColumn));
						fileEntry.modifiedDate = cursor.getLong(modifiedDateColumn);
						fileEntry.size = cursor.getLong(sizeColumn);
						fileEntry.hidden = cursor.getInt(hiddenColumn) != 0;
						fileEntry.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
						fileEntry.setFileExtension(cursor.getString(fileExtensionColumn));
						fileEntry.isDir = cursor.getInt(isDirColumn) != 0;
						arrayList.add(fileEntry);
					}
					return arrayList;
				} finally {
					cursor.close();
				}
			}
		});
	}

	/**
	 * Mirror of getNewestMedia that sorts ascending, so the single row returned is the earliest
	 * qualifying image or video. It returns null when both sources are empty.
	 */
	@Override
	public FileEntry getOldestMedia() {
		final boolean directoryFlag = true;
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos order by modifiedDate ASC limit '1'", 0);
		this.database.assertNotSuspendingTransaction();
		FileEntry fileEntry = null;
		Cursor cursor = DBUtil.query(this.database, acquire, false, null);
		try {
			int fullPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fullPath");
			int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int fileTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
			int parentPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentPath");
			int modifiedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
			int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
			int hiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
			int metaRequestedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metaRequested");
			int fileExtensionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_extention");
			int isDirColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
			if (cursor.moveToFirst()) {
				FileEntry oldestEntry = new FileEntry();
				oldestEntry.setFullPath(cursor.getString(fullPathColumn));
				oldestEntry.setName(cursor.getString(nameColumn));
				oldestEntry.setFileType(cursor.getString(fileTypeColumn));
				oldestEntry.setParentPath(cursor.getString(parentPathColumn));
				oldestEntry.modifiedDate = cursor.getLong(modifiedDateColumn);
				oldestEntry.size = cursor.getLong(sizeColumn);
				oldestEntry.hidden = cursor.getInt(hiddenColumn) != 0;
				oldestEntry.metaRequested = cursor.getInt(metaRequestedColumn) != 0;
				oldestEntry.setFileExtension(cursor.getString(fileExtensionColumn));
				// Converts the stored integer to a boolean the same way as getNewestMedia: zero
				// gives false and any other value gives true.
				oldestEntry.isDir = cursor.getInt(isDirColumn) == 0 ? false : directoryFlag;
				fileEntry = oldestEntry;
			}
			return fileEntry;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

}
