/*
 * Finds a storage SDK DeviceException inside a failed file operation's status and turns its error
 * flags into an IOErrors code. toIOErrors matches the failure against a fixed set of wrapper
 * shapes. It passes the DeviceException it finds to fromStorageException, which tests the error's
 * flags in a fixed order. If the status is not FileOperationFailed, or the error fits none of the
 * shapes, the result is null.
 */
package app.storage.files

import app.fileoperation.status.FileOperationFailure
import app.operation.OperationStatus.FileOperationStatus2.FileOperationFailed
import app.fileops.errors.DeviceException
import com.selnobex.tote.utils.file.IOErrors

object IOErrorConverter {
    /**
     * The shapes are tried in this order: a RuntimeException with a DeviceException cause, then a
     * bare DeviceException, then a FileOperationFailure whose error is a DeviceException, then a
     * FileOperationFailure whose error is another FileOperationFailure holding a DeviceException.
     * For example, FileOperationFailure(FileOperationFailure(DeviceException)) matches only the
     * last branch.
     */
    fun toIOErrors(operation: FileOperation): IOErrors? {
        val status = operation.storageInfo
        // For any other status, the method returns null without looking at an error at all.
        if (status is FileOperationFailed) {
            val failedException: Throwable = status.error

            // Unwraps at most one RuntimeException cause or two nested FileOperationFailure layers;
            // deeper wrapping yields null.
            if (failedException is RuntimeException &&
                failedException.cause is DeviceException ) {
                // If a DeviceException were itself a RuntimeException with a DeviceException
                // cause, this branch would win and map the cause instead of the outer exception.
                return fromStorageException(failedException.cause as DeviceException)
            } else if (failedException is DeviceException) {
                return fromStorageException(failedException)
            } else if (failedException is FileOperationFailure &&
                failedException.error is DeviceException ) {
                return fromStorageException(failedException.error as DeviceException)
            } else if (failedException is FileOperationFailure &&
                failedException.error is FileOperationFailure &&
                (failedException.error as FileOperationFailure)
                    .error is DeviceException) {
                return fromStorageException(
                    (failedException.error as FileOperationFailure).error as DeviceException )
            }
        }
        return null
    }

    /**
     * Tests the flags from top to bottom and returns the code for the first flag that is true, so
     * an error with several flags maps to the earliest one. For example, if both isCancel and
     * isNotFoundError are set, the result is CANCELLED, not NOT_FOUND. If no flag is set, the
     * result is UNKNOWN.
     */
    fun fromStorageException(storageSdkException: DeviceException): IOErrors {
        return when {
            storageSdkException.error.isEmptyError -> IOErrors.EMPTY
            storageSdkException.error.isCancel -> IOErrors.CANCELLED
            storageSdkException.error.isDifferentVolumes -> IOErrors.DIFFERENT_VOLUMES
            storageSdkException.error.isExist -> IOErrors.ALREADY_EXISTS
            storageSdkException.error.isInvalidArgumentError -> IOErrors.INVALID_ARGUMENT
            storageSdkException.error.isIsDirectoryError -> IOErrors.IS_DIRECTORY
            storageSdkException.error.isNoFreeSpace -> IOErrors.NOT_ENOUGH_SPACE
            storageSdkException.error.isInvalidDeviceError -> IOErrors.INVALID_DEVICE
            storageSdkException.error.isNoPermission -> IOErrors.NO_PERMISSION
            storageSdkException.error.isNotDirectoryError -> IOErrors.IS_NOT_DIRECTORY
            storageSdkException.error.isNotFoundError -> IOErrors.NOT_FOUND
            // isNotEmptyError maps to IS_EMPTY, while isEmptyError above maps to EMPTY;
            // IOErrorMessages shows the same text for both.
            storageSdkException.error.isNotEmptyError -> IOErrors.IS_EMPTY
            storageSdkException.error.isReadError -> IOErrors.READ_ERROR
            storageSdkException.error.isNotImplementedError -> IOErrors.NOT_IMPLEMENTED
            storageSdkException.error.isRoVolumeError -> IOErrors.VOLUME_READ_ONLY
            storageSdkException.error.isServiceError -> IOErrors.SERVICE_ERROR
            storageSdkException.error.isTargetError -> IOErrors.TARGET_ERROR
            storageSdkException.error.isUnknownFsError -> IOErrors.UNKNOWN_FS
            storageSdkException.error.isUserLimit -> IOErrors.USER_LIMIT
            storageSdkException.error.isWriteError -> IOErrors.WRITE_ERROR
            else -> IOErrors.UNKNOWN
        }
    }
}
