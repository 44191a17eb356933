/*
 * Queries MediaStore images into ImageWrapper through queryWithSort on Image.uriExternal.
 * queryPaged, queryOldest and queryNewest append a size clause that keeps only images whose width
 * and height both lie outside 1 to 256. queryBefore adds only the date filter, so small images are
 * returned there. Oldest and newest use ASC or DESC LIMIT 1 and take the first row.
 */
package app.data.media

import android.provider.MediaStore
import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper
import me.everything.providers.android.media.Image
import me.everything.providers.core.Entity

class ImageMediaProvider(mediaProvider: PhoneMediaProvider) : MediaQuery<ImageWrapper>(mediaProvider) {

    override fun getPathColumn(): String {
        return MediaStore.Files.FileColumns.DATA
    }

    private class SizeFilter {
        fun sizeFilterClause(): String {
            // The clause begins with " AND " so it can be appended straight to the caller's
            // selection. For a 300x200 image, height 200 is in range, so the row is dropped; 0x0
            // passes; NULL width or height makes NOT BETWEEN yield NULL, which also drops the row.
            return StringBuilder()
                .append(" AND ")
                .append("width not between 1 and 256")
                .append(" AND ")
                .append("height not between 1 and 256")
                .toString()
        }
    }

    companion object {
        private val sizeFilter =
            SizeFilter()
    }

    override fun queryBefore(
        selectionQuery: String,
        selectionArgs: Array<String>,
        date: Long,
        skipMimeFilter: Boolean
    ): List<ImageWrapper> {
        // Unlike the other queries, no size filter is added here.
        val newSelection = StringBuilder(selectionQuery)
                                        .append(" AND ")
                                        .append(buildDateFilter(date))
                                        .toString()

        return queryWithSort(newSelection,
                             selectionArgs, Image.uriExternal, ImageWrapper::class.java)
    }

    override fun queryPaged(selectionQuery: String, selectionArgs: Array<String>, offset: Int, limit: Int): List<ImageWrapper> {
        // At offset 0 the URI is not passed through withLimit, so the whole matching set comes
        // back rather than limit rows; later offsets are limited.
        if(offset == 0) {
            val selection =  StringBuilder(selectionQuery)
                .append(sizeFilter.sizeFilterClause()).toString()
            return queryWithSort(selection,
                                 selectionArgs,
                                 Image.uriExternal,
                                 ImageWrapper::class.java)
        }
        val uri = withLimit(Image.uriExternal, offset, limit)
        val selection =  StringBuilder(selectionQuery)
                .append(sizeFilter.sizeFilterClause()).toString()
        return queryWithSort(selection, selectionArgs, uri, ImageWrapper::class.java)
    }

    override fun getLastModified(entity: Entity): Long {
        // Throws ClassCastException for any entity that is not an ImageWrapper.
        return (entity as ImageWrapper).lastModifiedDate()
    }

    override fun queryOldest(selectionQuery: String, selectionArgs: Array<String>): ImageWrapper? {
        val selection =  StringBuilder(selectionQuery)
            .append(sizeFilter.sizeFilterClause()).toString()
        // Because the size filter applies, this is the oldest image outside the small-size range,
        // or null if none match.
        return queryWithSort(selection,
                             selectionArgs,
                             Image.uriExternal,
                             ImageWrapper::class.java,
                             "ASC LIMIT 1").firstOrNull()
    }

    override fun queryNewest(selectionQuery: String, selectionArgs: Array<String>): ImageWrapper? {
        val selection =  StringBuilder(selectionQuery)
            .append(sizeFilter.sizeFilterClause()).toString()
        return queryWithSort(selection,
                             selectionArgs,
                             Image.uriExternal,
                             ImageWrapper::class.java, "DESC LIMIT 1").firstOrNull()
    }
}
