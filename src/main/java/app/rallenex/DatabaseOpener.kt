/*
 * Maps a Unit trigger to a MediaIndex on the database whose file name DatabaseFiles builds from
 * rootFolder and the device serial number. After init, the new volume name's entry in the shared
 * DatabaseStatus is set to status 0.
 */
package app.rallenex

import app.sync.folders.MediaIndex
import app.tote.files.DatabaseFiles
import com.selnobex.tote.dbinterface.AppDatabase
import io.reactivex.functions.Function

/**
 * Open media index of given database name file.
 */
class DatabaseOpener(
    val presenter: RalleNexPresenter,
    val rootFolder: String,
    val newVolumeName: String,
) :
    Function<Unit, MediaIndex> {

    override fun apply(
        source: Unit
    ): MediaIndex {
        val fileName = DatabaseFiles.buildDatabaseFileNameFromFolderName(
            rootFolder,
            presenter.prefsUtils.serialNumber
        )
        val database = AppDatabase.getInstance(
            presenter.context, fileName
        )
        return MediaIndex(
            presenter.databaseStatus
        ).apply { init(database) }
            .also {
                presenter.databaseStatus.setVolumeStatus(newVolumeName, 0)
            }
    }
}
