/*
 * Three kinds of storage a file can come from.
 */
package com.selnobex.tote.dbinterface.phone

enum class PHONE_STORAGE_TYPE {
    STORAGE_TYPE_SDCARD,
    STORAGE_TYPE_PHONE,
    STORAGE_TYPE_SAVED_FILES
}
