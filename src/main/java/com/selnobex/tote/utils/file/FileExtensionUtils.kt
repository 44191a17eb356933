/*
 * Sorts files into the FILE_TYPES categories from a MIME type or a path/URL, and builds names and
 * icons from that category. For a path or URL, `getFileType` calls `getMimeType`, which calls
 * `parseExtension` to take the extension and then tries three lookups in turn. It then matches the
 * top-level type, and after that the exact subtypes held in the private arrays. `buildFileName`
 * does similar matching directly on a MIME string, and `getFileIconResId` maps the category to a
 * drawable. The object keeps no mutable state.
 */
package com.selnobex.tote.utils.file

import android.text.TextUtils
import android.webkit.MimeTypeMap
import app.cache.MimeTypes
import com.yariksoffice.lingver.Lingver
import com.selnobex.pearl.R
import java.net.URLConnection

object FileExtensionUtils {

    private val pptMimeTypes = arrayOf(
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    )
    private val pdfMimeTypes = arrayOf("application/pdf")
    private val wordMimeTypes = arrayOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    )
    private val excelMimeTypes = arrayOf(
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )
    private val csvMimeTypes = arrayOf("text/comma-separated-values")
    private val rtfMimeTypes = arrayOf("text/rtf")
    private val textMimeTypes = arrayOf("text/plain")
    private val tiffMimeTypes = arrayOf("image/tiff")
    private val apkMimeTypes = arrayOf("application/vnd.android.package-archive")
    private val audioMimeTypes = arrayOf("audio/x-pn-realaudio")
    private val unsupportedImageMimeTypes = arrayOf("image/tiff", "image/tif", "image/vnd.djvu")

    enum class FILE_TYPE_DOCUMENTS {
        WORD_DOC, PPT_DOC, PDF_DOC, EXCEL_DOC, TEXT_FILE, CSV_FILE, RTF_FILE
    }

    enum class FILE_TYPES(val label: String) {
        IMAGE("IMAGE"),
        VIDEO("VIDEO"),
        AUDIO("AUDIO"),
        WORD_DOC("WORD_DOC"),
        PPT_DOC("PPT_DOC"),
        PDF_DOC("PDF_DOC"),
        EXCEL_DOC("EXCEL_DOC"),
        TEXT_FILE("TEXT_FILE"),
        CSV_FILE("CSV_FILE"),
        RTF_FILE("RTF_FILE"),
        APK_FILE("APK_FILE"),
        UNSUPPORTED_DOCUMENT("UNSUPPORTED_DOCUMENT"),
        UNSUPPORTED_IMAGE("UNSUPPORTED_IMAGE"),
        UNSUPPORTED_AUDIO("UNSUPPORTED_AUDIO"),
        UNSUPPORTED_VIDEO("UNSUPPORTED_VIDEO"),
        OTHER("OTHER");
    }

    /**
     * Matches whole strings exactly, so parameters such as "text/plain; charset=utf-8" do not
     * match.
     */
    private fun containsMimeType(mimeType: String, mimeTypes: Array<String>): Boolean =
        mimeTypes.toList().contains(mimeType)

    /**
     * Produces "<label>_<millis>.<subtype>"; for example "image/jpeg" gives
     * "IMAGE_1700000000000.jpeg". The input must contain '/', because otherwise indexing the
     * second part of the split throws. The same time value can give the same name for two calls
     * with the same type.
     */
    fun buildFileName(mimetype: String): String {
        var name = FILE_TYPES.OTHER
        val mime = mimetype.split("/")[0]
        when (mime) {
            "image" -> name = FILE_TYPES.IMAGE
            "video" -> name = FILE_TYPES.VIDEO
            "audio" -> name = FILE_TYPES.AUDIO
            "text" -> {
                if (containsMimeType(mimetype, csvMimeTypes))
                    name = FILE_TYPES.CSV_FILE
                else if (containsMimeType(mimetype, rtfMimeTypes))
                    name = FILE_TYPES.RTF_FILE
                else if (containsMimeType(mimetype, textMimeTypes))
                    name = FILE_TYPES.TEXT_FILE
            }
            else -> {
                when {
                    containsMimeType(mimetype, wordMimeTypes) ->
                        name = FILE_TYPES.WORD_DOC
                    containsMimeType(mimetype, pptMimeTypes) ->
                        name = FILE_TYPES.PPT_DOC
                    containsMimeType(mimetype, pdfMimeTypes) ->
                        name = FILE_TYPES.PDF_DOC
                    containsMimeType(mimetype, excelMimeTypes) ->
                        name = FILE_TYPES.EXCEL_DOC
                    // Any type containing "ogg" counts as audio, for example "application/ogg".
                    // This check runs before the apk check.
                    mimetype.contains("ogg") ->
                        name = FILE_TYPES.AUDIO
                    containsMimeType(mimetype, apkMimeTypes) ->
                        name = FILE_TYPES.APK_FILE
                    else -> {
                    }
                }
            }
        }

        return "${name.label}_${System.currentTimeMillis()}.${mimetype.split("/")[1]}"
    }


    /**
     * Returns OTHER for a null or empty input, for a type that cannot be found, for a type with no
     * '/', and for any type that matches none of the branches. Spaces are removed only for the
     * lookup.
     */
    fun getFileType(url: String?): FILE_TYPES {
        var fileType = FILE_TYPES.OTHER
        if (url.isNullOrEmpty())
            return fileType
        val type = getMimeType(url.replace(" ", ""))
        if (type == null || type.isEmpty())
            return fileType
        var name: String? = null
        try {
            // When the type has no '/', indexOf returns -1 and substring throws. The catch below
            // turns that into OTHER.
            name = type.substring(0, type.indexOf("/")).lowercase(Lingver.getInstance().locale)
        } catch (e: StringIndexOutOfBoundsException) {
            return fileType
        }

        when (name) {
            "image" -> {
                // For example, "image/tiff" gives UNSUPPORTED_IMAGE and "image/png" gives IMAGE.
                fileType = if (unsupportedImageMimeTypes.contains(type)) {
                    FILE_TYPES.UNSUPPORTED_IMAGE
                } else {
                    FILE_TYPES.IMAGE
                }
                return fileType
            }
            "video" -> {
                fileType = FILE_TYPES.VIDEO
                return fileType
            }
            "audio" -> {
                // Only "audio/x-pn-realaudio" is listed, so every other audio subtype counts as
                // AUDIO.
                if (audioMimeTypes.contains(type)) {
                    fileType = FILE_TYPES.UNSUPPORTED_AUDIO
                    return fileType
                }
                fileType = FILE_TYPES.AUDIO
                return fileType
            }
            "text" -> {
                // Text types always return here, and unmatched text subtypes give
                // UNSUPPORTED_DOCUMENT rather than OTHER.
                fileType = when {
                    containsMimeType(type, csvMimeTypes) ->
                        FILE_TYPES.CSV_FILE
                    containsMimeType(type, rtfMimeTypes) ->
                        FILE_TYPES.RTF_FILE
                    containsMimeType(type, textMimeTypes) ->
                        FILE_TYPES.TEXT_FILE
                    else ->
                        FILE_TYPES.UNSUPPORTED_DOCUMENT
                }
                return fileType
            }
        }

        when {
            containsMimeType(type, wordMimeTypes) -> {
                fileType = FILE_TYPES.WORD_DOC
            }
            containsMimeType(type, pptMimeTypes) -> {
                fileType = FILE_TYPES.PPT_DOC
            }
            containsMimeType(type, pdfMimeTypes) -> {
                fileType = FILE_TYPES.PDF_DOC
            }
            containsMimeType(type, excelMimeTypes) -> {
                fileType = FILE_TYPES.EXCEL_DOC
            }
            type.contains("ogg") -> {
                fileType = FILE_TYPES.AUDIO
            }
            containsMimeType(type, apkMimeTypes) -> {
                fileType = FILE_TYPES.APK_FILE
            }
            else -> {
                fileType = fileType
            }
        }
        return fileType
    }

    /**
     * UNSUPPORTED_* and OTHER categories fall through to the generic file icon.
     */
    fun getFileIconResId(url: String?): Int {
        val fileType=getFileType(url)
        return when (fileType) {
            FILE_TYPES.APK_FILE -> R.drawable.ic_file_apk
            FILE_TYPES.AUDIO -> R.drawable.ic_file_music
            FILE_TYPES.IMAGE -> R.drawable.ic_file_image
            FILE_TYPES.PDF_DOC -> R.drawable.ic_file_pdf
            FILE_TYPES.PPT_DOC -> R.drawable.ic_file_pptx
            FILE_TYPES.VIDEO -> R.drawable.ic_file_video
            FILE_TYPES.WORD_DOC -> R.drawable.ic_file_docx
            FILE_TYPES.EXCEL_DOC -> R.drawable.ic_file_xls
            FILE_TYPES.RTF_FILE -> R.drawable.ic_file_rtf
            FILE_TYPES.CSV_FILE -> R.drawable.ic_file_csv
            FILE_TYPES.TEXT_FILE -> R.drawable.ic_file_txt
            else -> R.drawable.ic_file
        }
    }

    /**
     * Unlike parseExtension alone, the fallback counts both '/' and '\' as separators. It also
     * looks at the whole input, including any query or fragment.
     */
    fun getExtension(url: String): String {
        var ext = parseExtension(url)
        if (ext.isEmpty()) {
            // Fall back to the text after the last dot, if it comes after the last path separator
            val extSep = url.lastIndexOf('.')
            val endSepIdx = Math.max(url.lastIndexOf('/'), url.lastIndexOf('\\'))
            if (extSep > endSepIdx)
                ext = url.substring(extSep + 1)
        }
        return ext
    }

    fun parseExtension(url: String): String {
        var url = url
        if (TextUtils.isEmpty(url))
            return ""

        if (!url.contains("://") && !url.isEmpty()) {
            val extSep = url.lastIndexOf('.')
            return if (extSep >= 0) url.substring(extSep + 1) else ""
        }

        // Drop the fragment, the query and everything up to the last slash
        val flagIdx = url.lastIndexOf('#')
        // The index must be greater than 0 here, so a '#' or '?' at index 0 is not stripped.
        if (flagIdx > 0)
            url = url.substring(0, flagIdx)
        val qsIdx = url.lastIndexOf('?')
        if (qsIdx > 0)
            url = url.substring(0, qsIdx)
        val slashIdx = url.lastIndexOf('/')
        if (slashIdx >= 0)
            url = url.substring(slashIdx + 1)

        // A URL that ends in '/' leaves an empty name here, and that gives "".
        if (url.isEmpty())
            return ""

        val extSep = url.lastIndexOf('.')

        return if (extSep >= 0) url.substring(extSep + 1) else ""
    }

    /**
     * Tries three lookups in order: the platform MimeTypeMap with the lowercased extension, then
     * MimeTypes with that same extension, then URLConnection.guessContentTypeFromName with the
     * full input. The first non-null result is used. Any exception along the way gives null.
     */
    fun getMimeType(url: String): String? {
        var mime: String? = null
        try {
            var ext = parseExtension(url).lowercase()
            if (ext.isNotEmpty()) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            }
            if (mime == null)
                // Reached with an empty extension too, so MimeTypes.getMimeType may be called
                // with "".
                mime = MimeTypes.getMimeType(ext)
            if (mime == null) {
                mime = URLConnection.guessContentTypeFromName(url)
            }
        } catch (e: Exception) {
            mime = null
        }

        // Lowercasing the result lets the callers compare it with the lowercase lists above.
        return mime?.lowercase(Lingver.getInstance().locale)
    }
}
