/*
 * Declares one method returning a pair of a nullable SDK file source and a nullable DocumentFile,
 * so either side, or both, may be absent.
 */
package com.selnobex.tote.services.fileOperation.model

import com.galmefen.storage_sdk.StorageSDKFileSource
import androidx.documentfile.provider.DocumentFile

interface FileOperationStatus {
    fun getStatusMap() : Pair<StorageSDKFileSource?, DocumentFile?>
}
