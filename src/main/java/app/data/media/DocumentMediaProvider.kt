/*
 * Queries the MediaStore files table for document rows and maps them to FileWrapper, always
 * through queryWithSort against File.uriExternal. The companion resolves each document extension's
 * MIME type once, when the class is first loaded, and MimeTypeQuoter turns that fixed set into a
 * quoted SQL list on each query. queryBefore adds the date filter from buildDateFilter, and the
 * MIME clause unless skipMimeFilter is set. queryPaged limits the URI with withLimit but adds no
 * date filter. queryOldest and queryNewest pass a sort suffix with LIMIT 1 and keep the first row.
 */
package app.data.media

import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.selnobex.tote.dbinterface.phone.wrappers.FileWrapper
import timber.log.Timber
import me.everything.providers.android.media.File
import me.everything.providers.android.media.Image
import me.everything.providers.core.Entity

/**
 * The MIME_TYPE IN (...) clause built from the types below is what narrows files to documents,
 * also in queryOldest and queryNewest.
 */
class DocumentMediaProvider(phoneDataProvider: PhoneMediaProvider) : MediaQuery<FileWrapper>(phoneDataProvider) {

    companion object {
        /**
         * Used when MimeTypeMap knows no type for an extension, so in that case files stored as
         * application/octet-stream also pass the document filter.
         */
        private const val defaultMimeType = "application/octet-stream"

        private val pdfMimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf") ?: defaultMimeType
        private val docMimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc") ?: defaultMimeType
        private val docxMimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx") ?: defaultMimeType
        private val xlsMimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls") ?: defaultMimeType
        private val xlsxMimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx") ?: defaultMimeType
        private val pptMimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt") ?: defaultMimeType
        private val pptxMimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx") ?: defaultMimeType
        private val txtMimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt") ?: defaultMimeType
        private val rtxMimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtx") ?: defaultMimeType
        private val rtfMimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtf") ?: defaultMimeType

        /**
         * Order does not matter inside SQL IN; if several extensions fell back to the default, the
         * repeated entries are harmless.
         */
        private val allMimeTypes = arrayOf(
                pdfMimeType,
                docMimeType,
                docxMimeType,
                xlsMimeType,
                xlsxMimeType,
                pptMimeType,
                pptxMimeType,
                txtMimeType,
                rtxMimeType,
                rtfMimeType
        )

        private val quoter =
                MimeTypeQuoter()
    }

    private class MimeTypeQuoter {
        fun toSqlList(): String {
            // Wraps each type in double quotes and joins with commas, so types a and b become "a",
            // "b"; the list is rebuilt on every query.
            val sqlList = allMimeTypes.map { "\"$it\"" }.joinToString(", ")
            Timber.d(sqlList)
            return sqlList
        }
    }

    override fun getPathColumn(): String {
        return MediaStore.Files.FileColumns.DATA
    }

    override fun queryBefore(
            selectionQuery: String,
            selectionArgs: Array<String>,
            date: Long,
            skipMimeFilter: Boolean
    ): List<FileWrapper> {
        // selectionQuery must already be a complete condition, since " AND " is appended straight
        // after it; an empty selection would leave the clause starting with AND.
        val queryBuilder = StringBuilder(selectionQuery)

        queryBuilder.append(" AND ")
        queryBuilder.append(buildDateFilter(date))

        if(!skipMimeFilter) {
            queryBuilder.append(" AND ")
            // With skipMimeFilter true the query returns every file row before the date, not only
            // documents.
            queryBuilder.append("${MediaStore.Files.FileColumns.MIME_TYPE} IN ( ${quoter.toSqlList()} ) ")
        }

        val newSelection = queryBuilder.toString()

        return queryWithSort(newSelection, selectionArgs, File.uriExternal, FileWrapper::class.java)
    }

    override fun queryPaged(selectionQuery: String, selectionArgs: Array<String>, offset: Int, limit: Int): List<FileWrapper> {
        // Paging is carried on the URI by withLimit, while the selection gets only the MIME clause
        // and no date filter.
        val uri = withLimit(File.uriExternal, offset, limit)
        val newSelection =
                StringBuilder(selectionQuery)
                        .append(" AND ")
                        .append("${MediaStore.Files.FileColumns.MIME_TYPE} IN ( ${quoter.toSqlList()} ) ")
                        .toString()

        return queryWithSort(newSelection, selectionArgs, uri, FileWrapper::class.java)
    }

    override fun getLastModified(entity: Entity): Long {
        // Throws ClassCastException if given any entity that is not a FileWrapper.
        return (entity as FileWrapper).lastModifiedDate()
    }

    override fun queryOldest(selectionQuery: String, selectionArgs: Array<String>): FileWrapper? {
        val newSelection = "$selectionQuery AND ${MediaStore.Files.FileColumns.MIME_TYPE} IN ( ${quoter.toSqlList()} ) "
        // firstOrNull yields null when no document matches the selection.
        return queryWithSort(newSelection, selectionArgs, File.uriExternal, FileWrapper::class.java, "ASC LIMIT 1")
            .firstOrNull()
    }

    override fun queryNewest(selectionQuery: String, selectionArgs: Array<String>): FileWrapper? {
        val newSelection = "$selectionQuery AND ${MediaStore.Files.FileColumns.MIME_TYPE} IN ( ${quoter.toSqlList()} ) "
        return queryWithSort(newSelection, selectionArgs, File.uriExternal, FileWrapper::class.java, "DESC LIMIT 1")
            .firstOrNull()
    }
}
