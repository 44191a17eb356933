package com.selnobex.tote.dbinterface.phone.wrappers

import java.io.File

import k0.a.a.a.b.c

import me.everything.providers.core.FieldMapping

class VideoWrapper : c() {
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
