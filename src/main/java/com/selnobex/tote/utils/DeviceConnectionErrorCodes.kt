/*
 * Lists three device connection failure kinds: permission, unknown and unsupported device.
 */
package com.selnobex.tote.utils

enum class DeviceConnectionErrorCodes {
    PERMISSION_ERROR, UNKNOWN_ERROR, DEVICE_NOT_SUPPORTED
}
