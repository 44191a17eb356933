/*
 * Resolves display names, filesystem paths and byte sizes for content and file Uris. getFileName
 * and getFileSizes query the ContentResolver first and fall back to getPathFromUri. getPathFromUri
 * chooses a strategy by scheme and authority, and uses getDataColumn to read the DATA column. A
 * path that cannot be resolved comes back as an empty string.
 */
package app.cache

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.yariksoffice.lingver.Lingver
import com.selnobex.tote.utils.file.FileExtensionUtils
import java.io.File
import timber.log.Timber

object StorageHelper {

    /**
     * Returns the provider's display name; otherwise it derives a name from the path or from a
     * MIME type. It returns null directly when a non-content Uri with no path has no dot in its
     * text.
     */
    fun getFileName(contentResolver: ContentResolver, uri: Uri, context: Context): String? {
        return contentResolver.query(uri, null, null, null, null)?.use {
            val index = it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            if (it.moveToFirst() && index != -1) it.getString(index) else null
        } ?: run {
            val possibleName = getPathFromUri(uri, contentResolver, context)
            if (possibleName.isEmpty()) {
                if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                    val mimeType = contentResolver.getType(uri) ?: ""
                    FileExtensionUtils.buildFileName(mimeType)
                } else {
                    var lastDotPos: Int
                    uri.toString().apply {
                        lastDotPos = -1
                        if (!TextUtils.isEmpty(this)) {
                            val charArray = this.toCharArray()
                            for (i in charArray.size - 1 downTo 1) {
                                if (charArray[i] == '.') {
                                    lastDotPos = i
                                    break
                                }
                            }
                        }
                    }

                    if (lastDotPos == -1) {
                        return null
                    }
                    uri.toString().let {
                        val extension = it.substring(lastDotPos + 1, it.length)
                        // The extension is lowercased with the Lingver locale before the lookup,
                        // so "JPG" becomes "jpg" and maps to image/jpeg. An unknown extension
                        // other than json gives an empty MIME type.
                        val mimeType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extension.lowercase(Lingver.getInstance().locale)) ?: if (extension.contentEquals("json")) {
                            "application/json"
                        } else ""
                        FileExtensionUtils.buildFileName(mimeType)
                    }
                }
            } else {
                val slash = possibleName.lastIndexOf("/")
                // Keeps the text after the last slash; for example, "/storage/emulated/0/a.txt"
                // gives "a.txt". A path with no slash, or whose only slash is at index 0, gives an
                // empty string.
                if (slash == -1 || slash == 0) "" else possibleName.substring(slash + 1)
            }
        }
    }

    /**
     * Returns the DATA value from the first row that matches selection. It returns an empty string
     * when there is no row or when reading the value throws, for example when the column is
     * missing and its index is -1. Exceptions from the query itself are not caught, and the cursor
     * is closed in finally on every path.
     */
    @SuppressLint("Range")
    fun getDataColumn(
        uri: Uri,
        selection: String?,
        resolver: ContentResolver
    ): String {
        var cursor: Cursor? = null
        val column = MediaStore.MediaColumns.DATA
        try {
            cursor = resolver.query(uri, null, selection, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI || uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI || uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                    //TODO: check if needed
                }
                val column_index = cursor.getColumnIndex(column)
                try {
                    return cursor.getString(column_index)
                } catch (e: Exception) {
                }
            }
        } finally {
            if (cursor != null) cursor.close()
        }
        return ""
    }

    /**
     * A null authority gives an empty string, and so does any scheme or authority that the
     * branches below do not handle.
     */
    fun getPathFromUri(uri: Uri, contentResolver: ContentResolver, context: Context): String {
        val authority = uri.authority
        if (null == authority) {
            return ""
        }

        var filePath = ""
        // Document Uris are excluded here so that content document Uris reach the
        // DocumentsContract branch. One photos provider authority is skipped and keeps the path
        // empty.
        if ("content".equals(uri.scheme, ignoreCase = true) && !DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.google.android.apps.photos.contentprovider" != authority) {
                filePath = getDataColumn(uri, null, contentResolver)
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            if (null != uri.path) {
                filePath = uri.path!!
            }
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId = DocumentsContract.getDocumentId(uri)
            if ("com.android.providers.media.documents" == authority) {
                // Media document ids look like "video:42": the type picks the collection, with
                // images as the default for unknown types, and the part after the colon becomes an
                // _id selection. An id without exactly one colon leaves the path empty.
                val idArray = documentId.split(":")
                if (idArray.size == 2) {
                    val type = idArray[0]
                    val realDocId = idArray[1]
                    var mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    if ("image" == type) {
                        mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }

                    val selection = MediaStore.Images.Media._ID + " = " + realDocId
                    filePath = getDataColumn(
                        mediaContentUri,
                        selection,
                        contentResolver
                    )
                }
            } else if ("com.android.providers.downloads.documents" == authority) {
                val downloadUri = Uri.parse("content://downloads/public_downloads")

                // The document id must be numeric, because Long.valueOf throws
                // NumberFormatException otherwise.
                val contentUri = ContentUris.withAppendedId(
                    downloadUri, java.lang.Long.valueOf(documentId)
                )

                filePath = getDataColumn(contentUri, null, contentResolver)
            } else if ("com.android.externalstorage.documents" == authority) {
                val idArray = documentId.split(":")
                if (idArray.size == 2) {
                    val type = idArray[0]
                    val realDocId = idArray[1]

                    // Only the primary volume is mapped; for example, "primary:DCIM/a.jpg" becomes
                    // the external storage directory plus "/DCIM/a.jpg", and other volumes keep
                    // the path empty.
                    if ("primary".equals(type, ignoreCase = true)) {
                        filePath =
                            (Environment.getExternalStorageDirectory().toString() + "/" + realDocId)
                    }
                }
            }
        }

        Timber.d("StorageExtensionHelper.getPathFromUri content provider path $filePath")
        return filePath
    }

    /**
     * Returns the total size and a list of sizes, one per resolved Uri. Each size comes from
     * OpenableColumns.SIZE, or else from the length of the file at the resolved path.
     */
    fun getFileSizes(contentResolver: ContentResolver, uriList: List<Uri>, context: Context): Pair<Long, List<Long>> {
        var totalSelectionSize = 0L
        val sizes = mutableListOf<Long>()
        for (uri in uriList) {
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (cursor.moveToFirst() && index != -1) {
                    val size = cursor.getLong(index)
                    totalSelectionSize += size
                    sizes.add(size)
                } else null
            } ?: run {
                // Reached when the query returns null or has no row or SIZE column. A Uri whose
                // path is empty adds nothing, so sizes can be shorter than uriList and its
                // positions need not match.
                val filePath = getPathFromUri(uri, contentResolver, context)
                if (filePath.isNotEmpty()) {
                    val file = File(filePath)
                    // File.length returns 0 for a missing file, so such a Uri adds a zero entry.
                    sizes.add(file.length())
                    totalSelectionSize += file.length()
                }
            }
        }

        return Pair(totalSelectionSize, sizes)
    }
}
