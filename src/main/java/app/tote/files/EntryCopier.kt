/*
 * Wraps one grouped entry as a deferred action that appends its files to a shared list.
 */
package app.tote.files

import com.galmefen.storage_sdk.StorageSDKFileSource

/**
 * Queues one database of the drive for the restore copy: the main file with its -shm, -wal and
 * -journal companions, as grouped in [entry].
 */
class EntryCopier(
    private val entry: Map.Entry<StorageSDKFileSource, List<StorageSDKFileSource>>,
    private val databases: MutableList<StorageSDKFileSource>
) : () -> Unit {
    override fun invoke() {
        // Appends the value list, not the map key, and appends again on every call.
        databases.addAll(entry.value)
    }
}
