/*
 * Queries MediaStore videos into VideoWrapper through queryWithSort on Video.uriExternal, with no
 * type or size filter of its own. Newest and oldest pass the selection unchanged with DESC or ASC
 * LIMIT 1 and take the first row, or null. queryBefore adds only the date filter.
 */
package app.data.media

import android.provider.MediaStore
import com.selnobex.tote.dbinterface.phone.wrappers.VideoWrapper
import me.everything.providers.android.media.Video
import me.everything.providers.core.Entity

class VideoMediaProvider(mediaProvider: PhoneMediaProvider) : MediaQuery<VideoWrapper>(mediaProvider) {
    override fun queryNewest(selectionQuery: String, selectionArgs: Array<String>): VideoWrapper? {
        return queryWithSort(selectionQuery, selectionArgs, Video.uriExternal, VideoWrapper::class.java, "DESC LIMIT 1")
            .firstOrNull()
    }

    override fun queryOldest(selectionQuery: String, selectionArgs: Array<String>): VideoWrapper? {
        return queryWithSort(selectionQuery, selectionArgs, Video.uriExternal, VideoWrapper::class.java, "ASC LIMIT 1")
            .firstOrNull()
    }

    /**
     * Every offset, including 0, is limited through withLimit, unlike image paging.
     */
    override fun queryPaged(selectionQuery: String,
                            selectionArgs: Array<String>,
                            offset: Int,
                            limit: Int): List<VideoWrapper> = queryWithSort(selectionQuery, selectionArgs, withLimit(Video.uriExternal, offset, limit), VideoWrapper::class.java)

    override fun queryBefore(selectionQuery: String,
                             selectionArgs: Array<String>,
                             date: Long,
                             skipMimeFilter: Boolean): List<VideoWrapper> {
        // skipMimeFilter has no effect here, since no MIME clause is ever added for videos.
        return queryWithSort(StringBuilder(selectionQuery)
                                .append(" AND ")
                                .append(buildDateFilter(date)).toString(), selectionArgs, Video.uriExternal, VideoWrapper::class.java)
    }

    override fun getLastModified(entity: Entity): Long {
        // Throws ClassCastException for any entity that is not a VideoWrapper.
        return (entity as VideoWrapper).lastModifiedDate()
    }

    override fun getPathColumn(): String {
        return MediaStore.Files.FileColumns.DATA
    }
}
