/*
 * Maps each IOErrors value to a string resource ID for showing a failure to the user. The when
 * expression has no else branch, so it must cover every enum constant. Adding an IOErrors constant
 * therefore stops compilation until the new constant gets a message here.
 */
package app.storage.files

import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.IOErrors

object IOErrorMessages {
    /**
     * The result is an Android R.string ID, which has to be resolved through resources; it is not
     * the message text itself.
     */
    fun getMessageResId(error: IOErrors): Int {
        return when (error) {
            IOErrors.ALREADY_EXISTS -> R.string.error_exist
            IOErrors.UNKNOWN -> R.string.error_unknown
            // Both empty-related codes share one message, so the user sees the same text for EMPTY
            // and IS_EMPTY.
            IOErrors.EMPTY,
            IOErrors.IS_EMPTY -> R.string.error_is_empty
            IOErrors.CANCELLED -> R.string.error_cancel
            IOErrors.DIFFERENT_VOLUMES -> R.string.error_different_volumes
            IOErrors.INVALID_ARGUMENT -> R.string.error_invalid_argument
            IOErrors.IS_DIRECTORY -> R.string.error_is_directory
            IOErrors.NOT_ENOUGH_SPACE -> R.string.error_no_free_space
            IOErrors.INVALID_DEVICE -> R.string.error_invalid_device
            IOErrors.NO_PERMISSION -> R.string.error_no_permission
            IOErrors.IS_NOT_DIRECTORY -> R.string.error_not_directory
            IOErrors.NOT_FOUND -> R.string.error_not_found
            IOErrors.READ_ERROR -> R.string.error_read
            IOErrors.NOT_IMPLEMENTED -> R.string.error_not_implemented
            IOErrors.VOLUME_READ_ONLY -> R.string.error_ro_volume
            // The SDK's service error is worded to the user as a failure to connect to the
            // service.
            IOErrors.SERVICE_ERROR -> R.string.error_cant_connect_to_service
            IOErrors.TARGET_ERROR -> R.string.error_target
            IOErrors.UNKNOWN_FS -> R.string.error_unknown_fs
            IOErrors.USER_LIMIT -> R.string.error_user_limit
            IOErrors.WRITE_ERROR -> R.string.error_write
            // A missing device reuses the connection-failed caption rather than a dedicated message.
            IOErrors.DEVICE_NOT_CONNECTED -> R.string.connection_failed_caption_1
        }
    }
}
