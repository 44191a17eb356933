/*
 * Returns a Kotlin Pair with directories first and all other entries second, each kept in the
 * listing's order; the input list is read twice and left unchanged.
 */
package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

// Splits a folder listing into directories and files
object PartitionFunction : Function<MutableList<StorageSDKFile>, Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>>> {
    override fun apply(t: MutableList<StorageSDKFile>): Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>> =
            Pair(t.filterTo(arrayListOf()) { it.isDirectory }, t.filterTo(arrayListOf()) { !it.isDirectory })
}
