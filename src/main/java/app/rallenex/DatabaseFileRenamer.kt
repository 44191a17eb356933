/*
 * Renames a volume's database file and its -shm and -wal companion files from the old name to the
 * new one, then emits true, or false if anything throws. Both file names come from DatabaseFiles
 * using the device serial number from prefs. The folder is taken from the old database's path.
 * Each of the three files is handled on its own, and only if it exists.
 */
package app.rallenex

import app.ext.safeOnSuccess
import app.tote.files.DatabaseFiles
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import timber.log.Timber

/**
 * Rename database files locally on disk.
 */
class DatabaseFileRenamer(
    val presenter: RalleNexPresenter,
    val oldDbName: String,
    val newDbName: String,
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        /*
         * Steps:
         * 1- compute new db file name.
         * 2- rename old db file.
         */
        try {
            val oldDbFileName = DatabaseFiles.buildDatabaseFileNameFromFolderName(
                oldDbName, presenter.prefsUtils.serialNumber
            )
            val newDbFileName = DatabaseFiles.buildDatabaseFileNameFromFolderName(
                newDbName, presenter.prefsUtils.serialNumber
            )
            val file = presenter.context.getDatabasePath(
                oldDbFileName
            )
            // Old and new files are both resolved in this folder, so a rename never moves a file
            // to another directory.
            val dbStorageFolder = file.parentFile
            val oldDbFile =
                File(dbStorageFolder, oldDbFileName)
            if (oldDbFile.exists()) {
                val newDbFile =
                    File(dbStorageFolder, newDbFileName)
                // Clearing the target first lets renameTo work when a file with the new name is
                // already there. The result of renameTo is only logged and does not change the
                // emitted value.
                newDbFile.delete() // delete existing target file.
                val renamed = oldDbFile.renameTo(newDbFile)
                Timber.d("databaseFileRenameStatus = $renamed")
            }
            val oldDbShmFile =
                File(dbStorageFolder, "$oldDbFileName-shm")
            if (oldDbShmFile.exists()) {
                val newDbShmFile =
                    File(dbStorageFolder, "$newDbFileName-shm")
                newDbShmFile.delete() // delete existing target file.
                val renamed = oldDbShmFile.renameTo(newDbShmFile)
                Timber.d("databaseFileRenameStatus-SHM = $renamed")
            }
            val oldWalShmFile =
                File(dbStorageFolder, "$oldDbFileName-wal")
            if (oldWalShmFile.exists()) {
                val newWalShmFile =
                    File(dbStorageFolder, "$newDbFileName-wal")
                newWalShmFile.delete() // delete existing target file.
                val renamed = oldWalShmFile.renameTo(newWalShmFile)
                Timber.d(" databaseFileRenameStatus-WAL = $renamed")
            }
            // This is reached even when none of the three files existed.
            emitter.safeOnSuccess(true)
        } catch (e: Exception) {
            Timber.e(e)
            // Errors become false instead of onError, so later steps get no error signal from this
            // step.
            emitter.safeOnSuccess(false)
        }
    }

}
