package com.selnobex.tote.dbinterface.phone.wrappers

import java.io.File

import me.everything.providers.android.media.Video

import me.everything.providers.core.FieldMapping

class VideoWrapper : Video() {
    @FieldMapping(physicalType = FieldMapping.PhysicalType.String, columnName = "_data")
    var path: String? = null

    fun lastModifiedDate(): Long {
        val timestamp = dateModified.takeIf { value -> value != 0L }
            ?: dateAdded.takeIf { value -> value != 0L }
            ?: dateTaken.takeIf { value -> value != 0L }

        return (timestamp ?: path?.let { path ->
            File(path).lastModified()
        }) ?: 0
    }
}
