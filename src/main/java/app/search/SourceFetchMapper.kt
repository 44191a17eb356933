/*
 * Rx flat-mapping step that loads each file source's files through the interactor's repository,
 * showing hidden files or not by the isShowHiddenFiles preference read at each call.
 */
package app.search

import app.storage.files.FileWithSource
import com.galmefen.storage_sdk.StorageSDKFileSource

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class SourceFetchMapper(private val interactor: ItemFetchingStrategy)
    : Function<StorageSDKFileSource, ObservableSource<List<FileWithSource>>> {

    override fun apply(source: StorageSDKFileSource): ObservableSource<List<FileWithSource>> =
        interactor.repository.loadFiles(source, interactor.prefUtils.isShowHiddenFiles)

}
