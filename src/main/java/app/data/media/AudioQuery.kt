/*
 * Runs audio lookups against the external audio content URI and fills AudioWrapper entities
 * through MediaQuery's shared queryWithSort. Paths are matched on the DATA column, and date
 * cutoffs are ANDed onto the caller's selection. Newest and oldest come from a one-row sort, while
 * pages are bounded through the URI rather than the order string.
 */
package app.data.media

import android.provider.MediaStore
import com.selnobex.tote.dbinterface.phone.wrappers.AudioWrapper
import me.everything.providers.android.media.Audio
import me.everything.providers.core.Entity

class AudioQuery(mediaProvider: PhoneMediaProvider) : MediaQuery<AudioWrapper>(mediaProvider) {
    override fun getPathColumn(): String {
        return MediaStore.MediaColumns.DATA
    }

    override fun queryBefore(
        selectionQuery: String,
        selectionArgs: Array<String>,
        time: Long,
        inclusive: Boolean
    ): List<AudioWrapper> {
        // The date filter is ANDed after the path clause; MediaQuery passes a clause of several
        // OR terms in parentheses.
        val mSelectionQuery =
            StringBuilder().append(selectionQuery).append(" AND ").append(buildDateFilter(time))
                .toString()
        return queryWithSort(
            mSelectionQuery,
            selectionArgs,
            Audio.uriExternal,
            AudioWrapper::class.java
        )
    }

    /**
     * The LIMIT rides inside the sort string. With sortField 1 the order becomes "date_modified
     * DESC LIMIT 1 ", so at most one row comes back and firstOrNull yields null when nothing
     * matches. The column follows whatever sortField was last stored.
     */
    override fun queryNewest(selectionQuery: String, selectionArgs: Array<String>): AudioWrapper? {
        val rseults = queryWithSort(
            selectionQuery,
            selectionArgs,
            Audio.uriExternal,
            AudioWrapper::class.java,
            "DESC LIMIT 1",
            null
        )
        return rseults.firstOrNull()
    }

    /**
     * Precondition: the entity must be an AudioWrapper, or the cast throws ClassCastException.
     */
    override fun getLastModified(entity: Entity): Long {
        return (entity as AudioWrapper).lastModifiedDate()
    }


    /**
     * Same one-row sort as queryNewest but ascending, so it gives the first row by the current
     * sort column.
     */
    override fun queryOldest(selectionQuery: String, selectionArgs: Array<String>): AudioWrapper? {
        val rseults = queryWithSort(
            selectionQuery,
            selectionArgs,
            Audio.uriExternal,
            AudioWrapper::class.java,
            "ASC LIMIT 1",
            null
        )
        return rseults.firstOrNull()
    }


    override fun queryPaged(
        selectionQuery: String,
        selectionArgs: Array<String>,
        offset: Int,
        limit: Int
    ): List<AudioWrapper> {
        // For example, offset 40 and limit 20 give the URI query "limit=40,20", while sorting
        // still comes from queryWithSort.
        val uri = withLimit(Audio.uriExternal, offset, limit)
        return queryWithSort(
            selectionQuery,
            selectionArgs,
            uri,
            AudioWrapper::class.java
        )
    }

}
