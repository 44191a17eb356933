/*
 * Adds the _data path column to the media provider's file row, works out one modification time in
 * milliseconds, and packs the row into a FileUtils.FileEntry. toFileEntry pairs a java.io source
 * for the path with a regular-file StorageSDKFile that carries the name, that time and the row's
 * size.
 */
package com.selnobex.tote.dbinterface.phone.wrappers

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils

import me.everything.providers.android.media.File
import me.everything.providers.core.FieldMapping

class FileWrapper : File() {
    @FieldMapping(physicalType = FieldMapping.PhysicalType.String, columnName = "_data")
    var path: String? = null

    fun lastModifiedDate(): Long {
        // The media store keeps date_modified and date_added in seconds; the app reads milliseconds
        val timestamp = (dateModified.takeIf { value -> value != 0L }
            ?: dateAdded.takeIf { value -> value != 0L })?.times(1000)

        // A null path, or a path that does not exist on disk, gives 0.
        return (timestamp ?: path?.let { path ->
            java.io.File(path).takeIf { it.exists() }?.lastModified() ?: 0L
        })?:0L
    }

    fun toFileEntry(): FileUtils.FileEntry{
        val source = StorageSDKFileSource.javaIOSource(path ?: "")

        // The name is whatever follows the last slash: "/a/b.txt" gives "b.txt". A path with no
        // slash is kept whole, since lastIndexOf returns -1 and the substring then starts at 0.
        val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, source.path.substring(source.path.lastIndexOf("/")+1))
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, lastModifiedDate())
                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, this.size)
                .generate()

        return FileUtils.FileEntry(source, file)
    }
}
