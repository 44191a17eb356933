/*
 * Collects the app's file-tree database files, groups them by the volume id parsed from each file
 * name, and emits the map as the Single's one result. A name from databaseList is kept only if it
 * starts with tote_file_tree_, its path passes DatabaseFiles.isDatabaseFilePath, and it yields a
 * non-empty volume name.
 */
package app.tote.files

import android.content.Context
import androidx.collection.ArrayMap
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

class DatabaseFileFinder(private val context: Context) : SingleOnSubscribe<ArrayMap<String, ArrayList<File>>> {
    override fun subscribe(emitter: SingleEmitter<ArrayMap<String, ArrayList<File>>>) {
        val toteFilesMap = ArrayMap<String, ArrayList<File>>()
        val databasesFileList = context.databaseList()
        // Лист с файлами БД tote_file_tree_
        val databasesFileListFiltered = databasesFileList
                .filter { it.startsWith("tote_file_tree_") }
        val databasesFiles = databasesFileListFiltered.map { context.getDatabasePath(it) }
        val toteDatabasesFiles = databasesFiles
                .filter { DatabaseFiles.isDatabaseFilePath(it.absolutePath) }
        val toteDatabasesFilesFiltered = toteDatabasesFiles
                // Берем файлы, из которых возможно получить volumeId
                .filter { DatabaseFiles.parseVolumeName(it.name).isNotEmpty() }
        toteDatabasesFilesFiltered.forEach {
            val volumeId = DatabaseFiles.parseVolumeName(it.name)
            // Several files can share a volume id, so each id maps to a list; later files are
            // appended to the list the first one created.
            if (toteFilesMap.containsKey(volumeId)) {
                toteFilesMap[volumeId]?.add(context.getDatabasePath(it.name))
            } else {
                toteFilesMap[volumeId] = arrayListOf(context.getDatabasePath(it.name))
            }
        }

        // An empty map is emitted when no file matches.
        emitter.safeOnSuccess(toteFilesMap)
    }

}
