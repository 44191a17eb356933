/*
 * Callable that picks which file sources a search scans, from the target filter and the optional
 * current folder, asking the interactor's repository for the phone, disk and SD card source lists.
 */
package app.search

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.search.uistates.SearchTargetFilter

import java.util.concurrent.Callable

class SourceListCallable(
    private val interactor: ItemFetchingStrategy,
    private val targetFilter: SearchTargetFilter,
    private val source: StorageSDKFileSource?
) : Callable<List<StorageSDKFileSource>> {

    override fun call(): List<StorageSDKFileSource> {
        // Cases are tried top to bottom; anything unmatched, including EVERYWHERE and
        // CURRENT_FOLDER with a null source, joins phone, disk and SD card sources in that order.
        return when {
            targetFilter == SearchTargetFilter.CURRENT_FOLDER && source != null -> listOf(source)
            targetFilter == SearchTargetFilter.PHONE -> interactor.repository.getPhoneSources()
            targetFilter == SearchTargetFilter.DISK && !interactor.externalDriveManager.isDeviceReady -> interactor.repository.getDiskSources()
            targetFilter == SearchTargetFilter.SD_CARD -> interactor.repository.getSdCardSources()
            else -> {
                mutableListOf<StorageSDKFileSource>().also {
                    it += interactor.repository.getPhoneSources()
                    it += interactor.repository.getDiskSources()
                    it += interactor.repository.getSdCardSources()
                }
            }
        }
    }
}
