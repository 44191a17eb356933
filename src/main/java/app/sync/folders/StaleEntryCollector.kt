/*
 * Finds stored entries under a folder that are no longer present on the volume. It reads every
 * entry below the folder from each of the five repositories in pages, builds each full path as
 * "//" plus volume name plus stored path, and checks it against the map of paths seen on the
 * volume. Matches are removed from that map; the rest are passed to owner.validateSelection, whose
 * Single is waited on. The same map is returned, now holding only paths with no stored entry.
 */
package app.sync.folders

import app.cache.FileEntry
import app.ext.getPathWithoutVolume
import app.ext.toStack
import com.galmefen.storage_sdk.StorageSDKFileSource
import java.util.concurrent.Callable
import kotlin.math.min

class StaleEntryCollector<T>(
    private val owner: FileCopyHelper,
    private val rootFolder: StorageSDKFileSource,
    private val remaining: HashMap<String, *>,
) : Callable<T> {
    override fun call(): T {
        var items = arrayListOf(
            owner.getRepositories().audioRepo,
            owner.getRepositories().videosRepo,
            owner.getRepositories().imageRepo,
            owner.getRepositories().documentsRepo,
            owner.getRepositories().othersRepo,
        ).toStack()
        val deletedFiles = mutableListOf<String>()
        val remoteFiles = mutableListOf<FileEntry>()
        try {
            // Read every stored entry under the folder, in pages of at most 1000
            for (dbRepo in items) {
                val folderPath = rootFolder.getPathWithoutVolume()
                var count = dbRepo.countByPath(folderPath)
                var offset = 0
                while (count != 0) {
                    // With count 2500 the pages are 1000, 1000 and 500, and the loop ends at count
                    // 0; offset advances by the rows actually returned.
                    val limit = min(1000, count)
                    val tempItems = dbRepo.findPage(folderPath, limit, offset)
                    tempItems?.let {
                        remoteFiles.addAll(tempItems)
                        count -= limit
                        offset += tempItems.size
                    } ?: let { count -= limit; offset+=0 }
                }
            }
            // Entries still present on the volume are taken out of the map, the rest are deleted
            remoteFiles.forEach {
                val fullLocalPath = "//${owner.getRepositories().volumeName}${it.fullPath}"
                if (remaining.containsKey(fullLocalPath)) {
                    remaining.remove(fullLocalPath)
                } else {
                    deletedFiles.add(fullLocalPath)
                }
            }
            owner.validateSelection(deletedFiles.map {
                StorageSDKFileSource.storageSDKIOSource(it)
            }.toMutableList()).blockingGet()
        } catch (e: Exception) { }
        // The map is returned even when an exception cut the scan short, so it may still hold
        // matched paths.
        return remaining as T
    }

}
