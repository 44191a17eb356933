package com.selnobex.tote.ui.search.data

import app.storage.files.FileWithSource
import com.galmefen.storage_sdk.StorageSDKFileSource
import h0.a.e

interface ISearchFileRepository {
    fun getSources(): List<StorageSDKFileSource>
    fun getAllSources(): List<StorageSDKFileSource>
    /**
     * Loads one source at a time, with sourcePrefix passed through as given. The list comes back
     * wrapped in e rather than directly.
     */
    fun loadFiles(
        fileSource: StorageSDKFileSource,
        sourcePrefix: Boolean
    ): e<List<FileWithSource>>

    fun getAvailableSources(): List<StorageSDKFileSource>
}
