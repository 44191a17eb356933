package com.selnobex.tote.ui.search.data

import app.storage.files.FileWithSource
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Observable

interface ISearchFileRepository {
    fun getPhoneSources(): List<StorageSDKFileSource>
    fun getDiskSources(): List<StorageSDKFileSource>
    /**
     * Loads one source at a time, with sourcePrefix passed through as given. The list comes back
     * wrapped in Observable rather than directly.
     */
    fun loadFiles(
        fileSource: StorageSDKFileSource,
        sourcePrefix: Boolean
    ): Observable<List<FileWithSource>>

    fun getSdCardSources(): List<StorageSDKFileSource>
}
