/*
 * Builds the status stream for moving local files onto the drive. It runs either one copy of all
 * sources or a duplicate-then-copy sequence, depending on overwrite and on whether any names
 * conflict.
 */
package app.fileoperation.localsource

import app.fileoperation.status.FileOperationSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.FileOperationUtility
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.Observable

/**
 * Moves phone or SD card files onto the drive. The files are copied here; the caller deletes the
 * sources once the copy has succeeded.
 */
object LocalSourceMover {

    /**
     * conflicting holds the sources whose names already exist in destination. With overwrite they
     * replace those files; otherwise they are duplicated beside them under new names before the
     * other sources are copied, and only the last step reports success.
     */
    fun moveFiles(
        conflicting: List<StorageSDKFileSource>,
        others: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        overwrite: Boolean
    ): Observable<FileOperationStatus> =
        if (overwrite || conflicting.isEmpty()) {
            // Conflicting files come first, so with overwrite they are replaced before the others
            // are copied. With no conflicts this is a plain copy.
            FileOperationUtility.copyFiles(conflicting + others, destination, overwrite)
        } else {
            // concatWith starts copying others only after duplication completes, and an error in
            // duplication ends the stream first. With conflicting [a] and others [b, c], a is
            // duplicated under a new name, then b and c are copied.
            FileOperationUtility.duplicateFiles(conflicting, destination, false)
                .filter { it !is FileOperationSuccess }
                .concatWith(FileOperationUtility.copyFiles(others, destination, false))
        }
}
