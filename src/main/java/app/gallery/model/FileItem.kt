/*
 * Holds a gallery file's location, size and modification time, plus display labels. The factory
 * create reads a FileUtils.FileEntry and formats the modification time into uppercased date, month
 * and year labels. toFileEntry goes the other way: it builds a regular-file StorageSDKFile from
 * name, time and size, and pairs it with a source chosen by isFromTote. The label fields start
 * empty, so items made through the constructor have blank labels until set.
 */
package app.gallery.model

import app.ext.getFileSize
import app.ext.getModifiedDate
import app.ext.isImageFile
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Only constructor parameters take part in equals, hashCode and copy, so two items that differ
 * only in their labels compare equal.
 */
data class FileItem(val isFromTote: Boolean, val path: String, val name: String, val size: Long, var modifiedTimeStamp: Long, var isImage: Boolean = name.isImageFile()) {
    var date      = ""
    var month     = ""
    var year      = ""
    var label     = null as String?

    fun createSource(): StorageSDKFileSource {
        // A true flag means an SDK-backed source; otherwise a plain java.io source on the same
        // path is used.
        return if (isFromTote) {
            StorageSDKFileSource.storageSDKIOSource(path)
        } else {
            StorageSDKFileSource.javaIOSource(path)
        }
    }

    fun toFileEntry() : FileUtils.FileEntry{
        val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, this.name)
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, this.modifiedTimeStamp)
                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE,  this.size)
                .generate()

        return FileUtils.FileEntry(this.createSource(), file)
    }

    companion object GalleryItemFactory {

        fun create(fileEntry: FileUtils.FileEntry, dateFormat: SimpleDateFormat, monthFormat: SimpleDateFormat, yearFormat: SimpleDateFormat): FileItem {
            val galleryItem = FileItem(
                    fileEntry.source.isStorageSDK,
                    fileEntry.source.path,
                    fileEntry.source.name,
                    fileEntry.file.getFileSize(),
                    fileEntry.file.getModifiedDate())

            // Create labels
            val date = Date(galleryItem.modifiedTimeStamp)
            // Formatter output is uppercased, so a month such as "March" is stored as "MARCH".
            galleryItem.date = dateFormat.format(date).uppercase()
            galleryItem.month = monthFormat.format(date).uppercase()
            galleryItem.year = yearFormat.format(date).uppercase()

            return galleryItem
        }

    }

    /**
     * The output starts with "GalleryItem" and leaves out the label fields.
     */
    override fun toString(): String {
        return "GalleryItem(isFromTote=$isFromTote, path=$path, name=$name, size=$size, modifiedTimeStamp=$modifiedTimeStamp, isImage=$isImage)"
    }
}
