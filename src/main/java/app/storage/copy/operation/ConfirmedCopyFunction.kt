/*
 * Turns a Boolean, which apply ignores, into a pair of file lists by blocking the calling thread
 * until FileConflictSplitter splits the files against the destination.
 */
package app.storage.copy.operation

import app.fileops.FileConflictSplitter
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class ConfirmedCopyFunction(
    private val files: List<StorageSDKFileSource>,
    private val destination: StorageSDKFileSource
) : Function<Boolean, Pair<List<StorageSDKFileSource>, List<StorageSDKFileSource>>> {
    override fun apply(t: Boolean): Pair<List<StorageSDKFileSource>, List<StorageSDKFileSource>> =
            FileConflictSplitter.splitByDestination(files, destination).blockingGet()
}
