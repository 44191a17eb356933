/*
 * Compares paste source names against a single listing of the target folder.
 */
package app.storage.files.conflict

import app.ext.getFileList
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Observable

/**
 * Finds the sources of a paste whose names are already taken in the target folder.
 */
object ConflictChecker {

    /**
     * Lists folder (with hidden files when withHidden) and emits each source whose name is there
     * already, ignoring case.
     */
    fun hasNameConflict(
        sources: List<StorageSDKFileSource>,
        folder: StorageSDKFileSource,
        withHidden: Boolean
    ): Observable<StorageSDKFileSource> =
        getFileList(folder, withHidden).flattenAsObservable { existing ->
            val takenNames = existing.map { it.name.lowercase() }.toSet()
            // The lower-cased names are built into a set once. "A.txt" conflicts with an existing
            // "a.TXT", and each of several same-named sources is emitted.
            sources.filter { it.name.lowercase() in takenNames }
        }
}
