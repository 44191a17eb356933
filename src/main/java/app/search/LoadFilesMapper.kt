/*
 * Rx step that ignores the incoming file list and returns the Single built by
 * ItemFetchingStrategy.createSearchSingle for the stored source and target filter, so a chain can
 * go on with a list of file sources.
 */
package app.search

import app.storage.files.FileWithSource
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.search.uistates.SearchTargetFilter

import io.reactivex.SingleSource
import io.reactivex.functions.Function

class LoadFilesMapper(
    private val interactor: ItemFetchingStrategy,
    private val source: StorageSDKFileSource?,
    private val filter: SearchTargetFilter
) : Function<List<FileWithSource>, SingleSource<List<StorageSDKFileSource>>> {

    override fun apply(list: List<FileWithSource>): SingleSource<List<StorageSDKFileSource>> =
        ItemFetchingStrategy.createSearchSingle(interactor, source, filter)
}
