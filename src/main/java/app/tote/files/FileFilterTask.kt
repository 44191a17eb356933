/*
 * Narrows a directory listing to the database files of one volume and serial and emits them newest
 * first as a Single. It fails with a plain Exception when the listing is empty or no file matches,
 * which ends the restore in CopyDatabaseTask.
 */
package app.tote.files

import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Filter incoming Files for only database file
 */
class FileFilterTask(
    private val files: List<StorageSDKFile>,
    private val rootFolder: StorageSDKFileSource,
    private val serialNumber: String
) :
        SingleOnSubscribe<List<StorageSDKFile>> {
    override fun subscribe(emitter: SingleEmitter<List<StorageSDKFile>>) {
        if (files.isNotEmpty()) {
            val dbFiles = files
                    .filter {
                        // Matching uses the full name, so companions such as name-wal pass too;
                        // directories are dropped even when their name matches.
                        !it.isDirectory
                    && (it.name.startsWith(DatabaseFiles.buildDatabaseFileName(rootFolder, serialNumber)))
                    }

            val filesByDt: List<StorageSDKFile>? = if (dbFiles.isNotEmpty())
                dbFiles.sortedWith(
                    ModifiedTimeComparator()
                ) else null

            if (filesByDt != null) {
                emitter.safeOnSuccess(filesByDt)
            } else {
                emitter.safeOnError(Exception())
            }
        } else {
            emitter.safeOnError(Exception())
        }
    }


}
