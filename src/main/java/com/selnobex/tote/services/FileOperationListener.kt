/*
 * Callbacks for one storage SDK file operation. The return value of onProgress is how the listener
 * stops the operation. onPartialResult and onPathStopped have defaults, so an implementer supplies
 * only onProgress, onFileProcessing and onResult.
 */
package com.selnobex.tote.services

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource

/**
 * Hears how a storage SDK file operation goes: progress, the file being processed and the result.
 */
interface FileOperationListener {

    /**
     * @return true to let the operation go on, false to stop it.
     */
    fun onProgress(progress: Long, total: Long): Boolean

    fun onFileProcessing(filePath: String)

    fun onResult(sourceFiles: List<StorageSDKFileSource>,
                 processedFiles: List<StorageSDKFileSource>?,
                 skipFiles: List<Pair<StorageSDKFileSource, StorageSDKError>>?,
                 destination: StorageSDKFileSource?,
                 exception: Exception? = null)

    /**
     * A result given as one status per source: those without error count as processed, the others
     * as skipped, and both go to onResult.
     */
    fun onPartialResult(sourceFiles: List<StorageSDKFileSource>,
                        skipFiles: List<Pair<StorageSDKFileSource, StorageSDKError>>,
                        destination: StorageSDKFileSource?,
                        exception: Exception?) {
        // Example: statuses for a, b and c, where only b has an error, give processed [a, c] and
        // skipped [(b, error)]; the same list is filtered twice and keeps its order.
        onResult(sourceFiles, skipFiles.filter { it.second.isNoError }.map { it.first },
                skipFiles.filter { !it.second.isNoError }, destination, exception)
    }

    /**
     * The path at which onProgress returned false.
     */
    fun onPathStopped(path: String) {
    }
}
