/*
 * The free-space lookup runs inside a Single, so nothing is read until something subscribes.
 */
package app.fileops

import app.fileops.errors.SpaceWarningException
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Single

/**
 * Checks that a folder's storage has room for an operation before it starts.
 */
object FileSpaceChecker {

    /**
     * Emits true when more than size bytes are free where folder lives. Otherwise it fails with a
     * SpaceWarningException whose type follows the copy tasks: 0 (drive), 1 (SD card) or 2
     * (phone), or 3, 5 and 4 when size is larger than the whole storage.
     */
    fun checkFreeSpace(size: Long, folder: StorageSDKFileSource, operationType: OperationType): Single<Boolean> =
        Single.fromCallable {
            val freeSpace = FileUtils.getFreeSpace(folder)
            // The space must be strictly larger than the size: with 10 bytes free, a 10-byte
            // operation fails.
            if (freeSpace > size) {
                true
            } else {
                val exceedsTotal = size > FileUtils.getTotalSpace(folder)
                val warningType = when {
                    // The drive test comes first, then the SD card test, and any other folder
                    // counts as phone storage.
                    folder.isStorageSDK -> if (exceedsTotal) 3 else 0
                    FileUtils.isOnSdCard(folder) -> if (exceedsTotal) 5 else 1
                    else -> if (exceedsTotal) 4 else 2
                }
                throw SpaceWarningException(warningType, freeSpace, size, operationType)
            }
        }
}
