/*
 * Builds MediaStore selections for one media kind and runs them through PhoneMediaProvider,
 * leaving the URI, path column and concrete queries to subclasses. Entry points turn a storage
 * type and an optional folder selection into "column like ?" clauses, OR-joined per folder, with
 * matching patterns as arguments. They then call an abstract query that comes back through
 * queryWithSort. Sorting is shared mutable state: queryByFolders stores sortField and sortOrder,
 * and every later queryWithSort call orders by whatever was set last.
 */
package app.data.media

import android.net.Uri
import android.provider.MediaStore
import app.cache.DateUtils
import com.selnobex.tote.AppConstants
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import com.selnobex.tote.utils.file.FileUtils
import me.everything.providers.core.Entity

abstract class MediaQuery<T : Entity>(val mediaProvider: PhoneMediaProvider) {
    /**
     * The trailing % makes these prefix patterns for phone storage and saved files.
     */
    val internalPathLike = "${AppConstants.externalStoragePath}%"
    val externalPathLike = "${AppConstants.savedToPath}%"

    abstract fun getPathColumn(): String // column that will be used for paths querying

    fun queryByFolders(
        storageType: PHONE_STORAGE_TYPE,
        offset: Int,
        limit: Int,
        sortField: Int = 1,
        sortOrder: Int = 0,
        paths: GalleryFragmentViewModel.FolderPathsSelected? = null
    ): List<T> {
        // Stored first so that queryWithSort, reached through queryPaged, uses them; they also
        // stay in effect for later calls.
        this.sortOrder = sortOrder
        this.sortField = sortField
        val selectedPaths = paths?.selected
        if (!selectedPaths.isNullOrEmpty()) {
            // Two folders "/a" and "/b" give "(col like ? OR col like ?)" with args "/a/%" and
            // "/b/%", matching anything below each folder, subfolders included.
            val modPaths = selectedPaths.map { "$it/%" }
            val builder = StringBuilder()
            for ((index, element) in modPaths.withIndex()) {
                builder.append(getWhereClause(storageType))
                if (index != modPaths.size - 1) builder.append(" OR ")
            }
            return queryPaged(
                "($builder)",
                modPaths.toTypedArray(),
                offset,
                limit
            )
        }
        // With no folders selected, a single clause is matched against the storage type's default
        // pattern.
        return queryPaged(
            getWhereClause(storageType),
            arrayOf(getPathFor(storageType)),
            offset,
            limit
        )
    }


    fun queryModifiedSince(
        storageType: PHONE_STORAGE_TYPE,
        since: Long,
        inclusive: Boolean = false,
        path: String? = null,
        paths: GalleryFragmentViewModel.FolderPathsSelected? = null
    ): List<T> {
        val selectedPaths = paths?.selected
        if (!selectedPaths.isNullOrEmpty()) {
            val modPaths = selectedPaths.map { "$it/%" }
            val builder = StringBuilder()
            for ((index, element) in modPaths.withIndex()) {
                builder.append(getWhereClause(storageType))
                if (index != modPaths.size - 1)
                    builder.append(" OR ") // separate conditions with or
            }
            // The folder selection wins over path whenever it is non-empty.
            return queryBefore(
                "($builder)", modPaths.toTypedArray(), since, inclusive
            )
        }
        // path only changes the pattern for the SD card and phone storage; saved files ignore it.
        return queryBefore(
            getWhereClause(storageType), arrayOf(getPathFor(storageType, path)), since, inclusive
        )
    }

    fun queryWithSort(
        selectionQuery: String,
        selectionArgs: Array<String>,
        uri: Uri,
        classType: Class<T>,
        sortBy: String? = null,
        limit: Int? = null,
    ): List<T> {
        // The order string is column, space, direction, space, then ", n" when limit is set. For
        // example, sortField 2 with sortOrder 1 gives "size ASC ". A non-null sortBy replaces the
        // direction entirely.
        val queryArgs: String = StringBuilder()
            .append(
                when (sortField) {
                    0 -> MediaStore.MediaColumns.DISPLAY_NAME
                    1 -> MediaStore.MediaColumns.DATE_MODIFIED
                    2 -> MediaStore.MediaColumns.SIZE
                    3 -> MediaStore.MediaColumns.MIME_TYPE
                    else -> MediaStore.MediaColumns.DATE_MODIFIED
                }
            )
            .append(' ')
            .append(
                sortBy
                    ?: if (sortOrder == 1) "ASC"
                    else "DESC"
            )
            .append(' ')
            .append(limit?.let { StringBuilder().append(", ").append(it).toString() } ?: "")
            .toString()
        val res = mediaProvider.getDataFromMediaProvider(
            uri,
            selectionQuery,
            selectionArgs,
            queryArgs, classType
        )
        return res.list
    }

    /**
     * Both dates must be strictly below since. The value is inlined as given, with no unit
     * conversion.
     */
    fun buildDateFilter(since: Long): String {
        val addedFilter = "${MediaStore.MediaColumns.DATE_ADDED} < $since"
        val modifiedFilter = "${MediaStore.MediaColumns.DATE_MODIFIED} < $since"
        return "$addedFilter AND $modifiedFilter"
    }

    fun withLimit(uri: Uri, offset: Int, limit: Int): Uri {
        // encodedQuery replaces any existing query on the URI.
        return uri.buildUpon().encodedQuery("limit=$offset,$limit").build()
    }

    abstract fun queryBefore(
        selectionQuery: String,
        selectionArgs: Array<String>,
        time: Long,
        inclusive: Boolean,
    ): List<T>

    abstract fun queryNewest(
        selectionQuery: String,
        selectionArgs: Array<String>,
    ): T?

    abstract fun getLastModified(entity: Entity): Long
    abstract fun queryOldest(
        selectionQuery: String,
        selectionArgs: Array<String>,
    ): T?

    abstract fun queryPaged(
        selectionQuery: String,
        selectionArgs: Array<String>,
        offset: Int,
        limit: Int
    ): List<T>


    /**
     * Returns null when either end is missing, as when nothing matches. Newest and oldest follow
     * the current sortField, so they are by modified date only while sortField is 1 or out of
     * range.
     */
    fun getTimeRange(storageType: PHONE_STORAGE_TYPE): List<Pair<Long, Long>>? {
        val latestMedia = queryNewest(
            getWhereClause(storageType),
            arrayOf(getPathFor(storageType)))
            ?: return null;
        val oldestMedia =
            queryOldest(getWhereClause(storageType), arrayOf(getPathFor(storageType))) ?: return null
        return DateUtils.yearRanges(getLastModified(latestMedia), getLastModified(oldestMedia))
    }

    fun getAll(storageType: PHONE_STORAGE_TYPE): List<T> = queryBefore(
        getWhereClause(storageType),
        arrayOf(getPathFor(storageType)),
        System.currentTimeMillis(),
        false
    )

    fun queryByTimeRange(
        storageType: PHONE_STORAGE_TYPE,
        limit: Int,
        end: Long,
        start: Long,
        paths: GalleryFragmentViewModel.FolderPathsSelected?
    ): List<T> {
        val builder = StringBuilder()
        // A null or empty selection falls back to the single default clause and pattern.
        val modPaths = paths?.selected?.map { "$it/%" }
        modPaths?.let {
            for ((index, element) in it.withIndex()) {
                builder.append(getWhereClause(storageType))
                if (index != modPaths.size - 1) builder.append(" OR ")
            }
        }
        if (modPaths.isNullOrEmpty()) builder.append(getWhereClause(storageType))
        // The parentheses make the AND below apply to all OR terms.
        builder.insert(0, "(").append(")")
        builder.append(" AND ")
        // Millisecond bounds are turned into seconds, giving a half-open window. For example,
        // start 1000000 and end 5000000 give date_added >= 1000 and < 5000.
        builder.append(
            "date_added <${end / 1000} AND date_added>=${start / 1000} "
        )
        return queryPaged(
            builder.toString(),
            if (modPaths.isNullOrEmpty()) arrayOf(getPathFor(storageType)) else modPaths.toTypedArray(),
            0,
            limit
        )
    }

    /**
     * All three storage types yield the same clause; only getPathFor's argument differs.
     */
    fun getWhereClause(type: PHONE_STORAGE_TYPE): String {
        return when (type) {
            PHONE_STORAGE_TYPE.STORAGE_TYPE_SDCARD,
            PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE,
            PHONE_STORAGE_TYPE.STORAGE_TYPE_SAVED_FILES -> "${getPathColumn()} like ?"
        }
    }

    /**
     * For example, STORAGE_TYPE_PHONE with path "/m" gives "/m%", and without a path it gives
     * internalPathLike.
     */
    fun getPathFor(type: PHONE_STORAGE_TYPE, path: String? = null): String {
        return when (type) {
            PHONE_STORAGE_TYPE.STORAGE_TYPE_SDCARD -> path?.let { "$it%" }
                ?: "${FileUtils.sdCardPath}%"
            PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE -> path?.let { "$it%" } ?: internalPathLike
            PHONE_STORAGE_TYPE.STORAGE_TYPE_SAVED_FILES -> externalPathLike
        }
    }

    /**
     * sortOrder 1 means ascending and any other value descending.
     */
    var sortOrder: Int = 0
    /**
     * sortField 0 to 3 picks name, modified date, size or MIME type; any other value falls back to
     * modified date.
     */
    var sortField: Int = 1
}
