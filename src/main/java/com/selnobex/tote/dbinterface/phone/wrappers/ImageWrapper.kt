/*
 * Adds the _data path column to the media provider's image row and picks one modification time in
 * milliseconds from the row or from the file.
 */
package com.selnobex.tote.dbinterface.phone.wrappers

import java.io.File

import me.everything.providers.android.media.Image

import me.everything.providers.core.FieldMapping

class ImageWrapper : Image() {

    @FieldMapping(physicalType = FieldMapping.PhysicalType.String, columnName = "_data")
    var path: String? = null

    /**
     * The order is date_modified, then date_added, each multiplied by 1000, then dateTaken as
     * stored, then the file on disk. For example, dateModified 0 and dateAdded 500 give 500000.
     */
    fun lastModifiedDate(): Long {
        // The media store keeps date_modified and date_added in seconds; the app reads milliseconds
        val timestamp = (dateModified.takeIf { value -> value != 0L }
            ?: dateAdded.takeIf { value -> value != 0L })?.times(1000)
            ?: dateTaken.takeIf { value -> value != 0L }

        return (timestamp ?: path?.let { path ->
            File(path).takeIf { it.exists() }?.lastModified() ?: 0L
        }) ?: 0L
    }

}
