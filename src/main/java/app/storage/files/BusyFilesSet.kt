/*
 * Singleton registry of files that have an operation under way, backed by a concurrent map so
 * several threads can read and change it. addFiles and removeFiles each notify Observable
 * observers once per call, even when nothing changed. Lookups match the file itself, a busy
 * ancestor, or an entry whose same-named child is the file.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.OperationType
import java.util.Collections
import java.util.Observable
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BusyFilesSet @Inject constructor() : Observable() {

    private val busyFileMap = ConcurrentHashMap<BusyFileOperation, Boolean>()
    /**
     * Set view over the map; because entries are equal by file, adding a file that is already
     * present keeps the first entry and its operation type.
     */
    val busyFileSet: MutableSet<BusyFileOperation> = Collections.newSetFromMap(busyFileMap)

    fun getBusyOperationType(fileSource: StorageSDKFileSource): OperationType? {
        return busyFileSet.firstOrNull {
            // Matches an entry for the file itself, or an entry whose child with this file's name
            // equals the file, that is, its parent.
            it.file == fileSource || it.file.children(fileSource.name) == fileSource
        }?.operationType
    }

    fun isFileBusy(fileSource: StorageSDKFileSource): Boolean {
        var parentFile = fileSource

        if (busyFileSet.any { it.file == parentFile })
            return true

        // Walks up the parents to the root, so a file inside a busy folder also counts as busy.
        while (!parentFile.isRoot) {
            parentFile = parentFile.parent()

            if (busyFileSet.any { it.file == parentFile })
                return true
        }

        return false
    }

    fun addFiles(files: List<BusyFileOperation>) {
        Timber.d("BusyFileSet addFiles: $files")
        files.forEach { file ->
            if(busyFileSet.contains(file)){
                busyFileSet.add(file)
                Timber.w("File operation is being performed on already added file")
            }else {
                busyFileSet.add(file)
            }
        }
        setChanged()
        notifyObservers()
    }

    fun removeFiles(files: List<StorageSDKFileSource>) {
        files.forEach { file ->
            val fileOperation = busyFileSet.find { it.file.path == file.path }
            fileOperation?.let {
                busyFileSet.remove(it)
            }
        }
        setChanged()
        notifyObservers()
    }

}
