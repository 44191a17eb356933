/*
 * Serves files to the Android document framework using document ids that carry a flag, a path, a
 * size and a timestamp. Each entry point starts by calling parseDocumentId. The flag picks between
 * a storage SDK source, streamed through pipes from FilePipeFactory or FileManager, and a plain
 * java.io.File path. queryDocument builds metadata from the id and the source name, while the two
 * open methods return descriptors for content. No state is kept between calls, since each call
 * creates its own factory and source.
 */
package com.selnobex.tote.documentprovider

import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Point
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsProvider

import app.storage.stream.FileKey
import app.storage.stream.FilePipeFactory
import app.storage.stream.FileSizeCallback

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.FileExtensionUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import timber.log.Timber

class StorageSDKDocumentProvider : DocumentsProvider() {

    /**
     * Used by queryDocument when the caller passes a null projection.
     */
    @JvmField
    val DEFAULT_PROJECTION = arrayOf(
            Document.COLUMN_DOCUMENT_ID,
            Document.COLUMN_MIME_TYPE,
            Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_LAST_MODIFIED,
            Document.COLUMN_FLAGS,
            Document.COLUMN_SIZE
    )

    companion object {
        const val DOCUMENTS_AUTHORITY = "com.selnobex.tote.documentprovider.documents"
    }


    // A document id holds the flag, the path and two numbers joined by a fixed separator
    fun parseDocumentId(documentId: String): FileKey {
        // Kotlin's split with a String delimiter matches it literally, not as a regex. Example:
        // parts ["true", "/a/b.txt", "10", "5"] give flag true, path "/a/b.txt" and the numbers 10
        // and 5. Only "true", in any letter case, makes the flag true. A non-numeric third or
        // fourth part throws NumberFormatException, and fewer than four parts throw
        // IndexOutOfBoundsException.
        val result = documentId.split("^$%!@#$%%^$%")
        return FileKey(
                result[1],
                result[0].toBoolean(),
                result[2].toLong(),
                result[3].toLong()
        )
    }


    override fun openDocument(documentId: String, mode: String?, signal: CancellationSignal?): ParcelFileDescriptor? {

        return try {
            val fileKey = parseDocumentId(documentId)
            // Flagged ids are served from the storage SDK through pipes. Unflagged ids skip this
            // block and reach the direct file open below.
            if (fileKey.flag) {
                val accessMode = ParcelFileDescriptor.parseMode(mode)
                // parseMode gives MODE_READ_ONLY (0x10000000) for "r", and OR-ing it adds no bits,
                // so only that mode passes the first test. "w" sets MODE_WRITE_ONLY (0x20000000).
                // "rw" sets MODE_READ_WRITE (0x30000000), which also contains the write bit, so
                // both reach the second branch.
                return when {
                    (accessMode or ParcelFileDescriptor.MODE_READ_ONLY) == ParcelFileDescriptor.MODE_READ_ONLY -> {

                        Timber.d("openDocument() piping to InputStream")

                        val filePipeFactory = FilePipeFactory()
                        val fileSource = StorageSDKFileSource.storageSDKIOSource(fileKey.path)
                        // The client reads from the returned descriptor, and the size taken from
                        // the id is passed to the factory.
                        filePipeFactory.openPipe(fileSource, fileKey.size)
                    }
                    (accessMode and ParcelFileDescriptor.MODE_WRITE_ONLY) == ParcelFileDescriptor.MODE_WRITE_ONLY -> {

                        Timber.d("openDocument() piping to OutputStream")

                        val filePipeFactory = FilePipeFactory()
                        val fileSource = StorageSDKFileSource.storageSDKIOSource(fileKey.path)

                        // pipe[0] is the reading end. It is wrapped and handed, with the factory
                        // and source, to FileSizeCallback through FileManager.file_info_get.
                        // pipe[1], the writing end, is returned to the client. createReliablePipe
                        // lets either side report an error when it closes.
                        val pipe = ParcelFileDescriptor.createReliablePipe()
                        val reader = ParcelFileDescriptor.AutoCloseInputStream(pipe[0])
                        FileManager.file_info_get(
                                fileSource, FileSizeCallback(
                                filePipeFactory,
                                reader,
                                fileSource,
                                pipe[0]
                        )
                        )

                        pipe[1]
                    }
                    else -> {

                        Timber.d("openDocument() return null")

                        null
                    }
                }
            }
            // Unflagged ids name a local path, which is opened read-write whatever mode was asked
            // for. ParcelFileDescriptor.open throws FileNotFoundException if the path cannot be
            // opened.
            return ParcelFileDescriptor.open(File(fileKey.path), ParcelFileDescriptor.MODE_READ_WRITE)
        } catch (e: IOException) {
            // FileNotFoundException is the only checked exception DocumentsProvider.openDocument
            // declares, so other IOExceptions are rewrapped and keep their message.
            throw FileNotFoundException(e.message)
        }
    }


    override fun openDocumentThumbnail(documentId: String?, sizeHint: Point?, signal: CancellationSignal?):
            AssetFileDescriptor? {
        // A null id fails here with NullPointerException.
        val fileKey = parseDocumentId(documentId!!)

        // Both branches return the whole content from offset 0 with unknown length. Here the local
        // file is opened read-only.
        return if (fileKey.flag) {
            val filePipeFactory = FilePipeFactory()
            val fileSource = StorageSDKFileSource.storageSDKIOSource(fileKey.path)
            AssetFileDescriptor(filePipeFactory.openPipe(fileSource, fileKey.size), 0, AssetFileDescriptor.UNKNOWN_LENGTH)
        } else {
            val file = File(fileKey.path)
            val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH)
        }
    }

    override fun queryChildDocuments(
            parentDocumentId: String?,
            projection: Array<out String>?,
            sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun queryRoots(projection: Array<out String>?): Cursor? {
        return null
    }

    /**
     * Returning true reports that the provider started. Nothing is prepared up front because every
     * call builds what it needs.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor {
        Timber.d("queryDocument")
        val fileKey = parseDocumentId(documentId)

        // RowBuilder.add skips any column that is not in the projection, so COLUMN_ICON appears
        // only if the caller asked for it.
        return MatrixCursor(projection ?: DEFAULT_PROJECTION).apply {
            val entry = parseDocumentId(documentId)
            // The flag decides the source type. Only the source's name is used, to build the
            // display name.
            val fileSource = if (entry.flag) StorageSDKFileSource.storageSDKIOSource(entry.path)
            else {
                StorageSDKFileSource.javaIOSource(entry.path)
            }
            val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                    .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, fileSource.name)
                    .generate()
            // Directories advertise child creation, and everything else advertises delete and
            // write.
            val flags = when {
                file.isDirectory() -> if (file.isDirectory()) Document.FLAG_DIR_SUPPORTS_CREATE else 0
                else -> Document.FLAG_SUPPORTS_DELETE or
                        Document.FLAG_SUPPORTS_WRITE
            }

            val displayName = file.getName()
            // The MIME type is taken from the path in the id, not from the file content.
            val mimeType = FileExtensionUtils.getMimeType(fileKey.path)

            newRow().apply {
                add(Document.COLUMN_DOCUMENT_ID, documentId)
                add(Document.COLUMN_DISPLAY_NAME, displayName)
                // Size and last-modified time are read from the id rather than from the file.
                add(Document.COLUMN_SIZE, entry.size)
                add(Document.COLUMN_MIME_TYPE, mimeType)
                add(Document.COLUMN_LAST_MODIFIED, entry.timestamp)
                add(Document.COLUMN_FLAGS, flags)
                add(Document.COLUMN_ICON, R.mipmap.ic_launcher_round)
            }
        }
    }

}
