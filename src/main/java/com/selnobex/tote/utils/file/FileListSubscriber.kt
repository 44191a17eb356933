/*
 * Turns the storage SDK's callback-based directory listing into a one-shot Rx result, optionally
 * dropping hidden entries. Every listed file is paired with the folder source it came from.
 * Empty-folder and not-found errors produce an empty list rather than a failure.
 */
package com.selnobex.tote.utils.file

import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.storage.files.FileWithSource
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FileListSubscriber(
        private val fileSource: StorageSDKFileSource,
        private val showHidden: Boolean
) : SingleOnSubscribe<List<FileWithSource>> {

    /**
     * A successful result with a null array emits an empty list.
     */
    override fun subscribe(emitter: SingleEmitter<List<FileWithSource>>) {
        // Single.create runs this for each subscriber, so every subscription issues a new
        // file_list request.
        FileManager.file_list(fileSource, object : FileManager.FileListResult {

            override fun onResult(storageSDKError: StorageSDKError, storageSDKFiles: Array<StorageSDKFile>?) {
                if (storageSDKError.isNoError) {
                    if (storageSDKFiles != null) {
                        // An entry counts as hidden if the SDK flags it or its name starts with a
                        // dot; with showHidden true nothing is dropped.
                        val files = storageSDKFiles.filter { showHidden || (!it.isHidden && !it.name.startsWith(".")) }
                        // Each entry keeps the parent fileSource, not its own path.
                        val filesWithSource = files.map { FileWithSource(fileSource, it) }
                        emitter.safeOnSuccess(filesWithSource)
                    } else {
                        emitter.safeOnSuccess(listOf())
                    }
                } else if (storageSDKError.isEmptyError) {
                    emitter.safeOnSuccess(listOf())
                } else if (storageSDKError.isNotFoundError) {
                    emitter.safeOnSuccess(listOf())
                } else {
                    // Any other error fails the Single with the error's ioException.
                    emitter.safeOnError(storageSDKError.ioException)
                }
            }
        })
    }
}
