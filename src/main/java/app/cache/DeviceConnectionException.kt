/*
 * Exception that carries a message and a device connection error code.
 */
package app.cache

import com.selnobex.tote.utils.DeviceConnectionErrorCodes

class DeviceConnectionException(
    message: String,
    val errorCode: DeviceConnectionErrorCodes
) : Exception(message)
