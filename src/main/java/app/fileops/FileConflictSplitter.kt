/*
 * Used before a copy or move to separate the sources that would meet an entry of the same name in
 * the destination.
 */
package app.fileops

import app.ext.getFileList
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single

/**
 * Splits the sources of a copy or move by the names already present in the destination.
 */
object FileConflictSplitter {

    /**
     * Lists destination (hidden files included) and emits a pair: first the sources whose name is
     * already taken there, ignoring case, then the others.
     */
    fun splitByDestination(
        sources: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource
    ): Single<Pair<List<StorageSDKFileSource>, List<StorageSDKFileSource>>> =
        getFileList(destination, true).map { existing ->
            val takenNames = existing.map { it.name.lowercase() }.toSet()
            // Both sides are lower-cased, so "Photo.JPG" collides with an existing "photo.jpg";
            // partition keeps the sources' order within each list.
            sources.partition { it.name.lowercase() in takenNames }
        }
}
