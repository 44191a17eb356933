/*
 * Lists the error kinds a provider's fail can report; FileOperationManager passes
 * DEVICE_NOT_CONNECTED when no USB device is listed and otherwise relies on the UNKNOWN default.
 */
package com.selnobex.tote.utils.file

@Suppress("unused")
enum class IOErrors {
    ALREADY_EXISTS,
    UNKNOWN,
    EMPTY,
    CANCELLED,
    DIFFERENT_VOLUMES,
    INVALID_ARGUMENT,
    IS_DIRECTORY,
    NOT_ENOUGH_SPACE,
    INVALID_DEVICE,
    NO_PERMISSION,
    IS_NOT_DIRECTORY,
    NOT_FOUND,
    IS_EMPTY,
    READ_ERROR,
    NOT_IMPLEMENTED,
    VOLUME_READ_ONLY,
    SERVICE_ERROR,
    TARGET_ERROR,
    UNKNOWN_FS,
    USER_LIMIT,
    WRITE_ERROR,
    DEVICE_NOT_CONNECTED

    ;

    companion object {
        val instance = Helper()
    }

    class Helper
}
