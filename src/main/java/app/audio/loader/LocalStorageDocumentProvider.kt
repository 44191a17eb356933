/*
 * Loads one page of phone documents for a storage type and hands it to a paging callback. Its
 * dependencies arrive by field injection, so they must be set before loadFiles runs; prefsUtils
 * and context are also read by other mappers here, such as VolumeFileLoader. Each loadFiles call
 * drops earlier subscriptions, queries PhoneMediaProvider's documentProvider inside a Single,
 * discards unusable paths and converts rows to FileEntry. The two nested consumers route the
 * outcome to onDataLoaded or onError.
 */
package app.audio.loader

import android.content.Context
import app.backup.handlers.FileScanner
import app.browse.FolderNavigator
import app.cache.PrefsUtils
import app.data.media.PhoneMediaProvider
import app.ext.addDisposable
import app.ext.disposeAndClear
import app.ext.ioToMainSingle
import app.sync.folders.DatabaseStatus
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.ui.home.fragments.document.DocumentDataProviderForLocalStorage
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.File
import javax.inject.Inject

class LocalStorageDocumentProvider @Inject constructor(val context: Context) : DocumentDataProviderForLocalStorage {

    @Inject
    internal lateinit var fileSearch: FileScanner
    @Inject
    internal lateinit var prefsUtils: PrefsUtils
    @Inject
    internal lateinit var databaseStatus: DatabaseStatus
    @Inject
    internal lateinit var storageSource: FolderNavigator
    @Inject
    internal lateinit var previewIndexRepository: VolumeSession
    /**
     * Holds the subscription of the current load and is replaced on every loadFiles call.
     */
    var disposables = CompositeDisposable()

    override fun loadFiles(
        callback: PaginatedDataProvider.Callback<FileUtils.FileEntry>,
        storageType: PHONE_STORAGE_TYPE, currentOffset: Int, docCount: Int
    ) {
        // Drops the subscriptions of earlier loads before a new one starts. A fresh container
        // follows because a disposed CompositeDisposable would dispose anything added to it
        // afterwards.
        disposables.disposeAndClear()
        disposables = CompositeDisposable()
        disposables.addDisposable(
            Single.just(Unit)
                .map {
                    return@map PhoneMediaProvider(context).run {
                        // Sort column and order are read from preferences on each call, so a
                        // changed setting applies to the next page loaded.
                        val sortingColumm = prefsUtils.documentMusicSortingType
                        val sortingOrder = prefsUtils.documentMusicSortingOrder
                        documentProvider.queryByFolders(
                            storageType, currentOffset,
                            docCount, sortingColumm, sortingOrder
                        ).filter {
                            // This runs after the query, so a page can hold fewer than docCount
                            // entries when rows have a null path, a missing file or a hidden file.
                            it.path != null && File(it.path).exists() && !File(it.path).isHidden
                        }.map {
                            it.toFileEntry()
                        }
                    }
                }
                .ioToMainSingle().subscribe(
                    ResultSuccessConsumer(callback),
                    ResultErrorConsumer(callback)
                )
        )
    }

    internal class ResultSuccessConsumer(val callback: PaginatedDataProvider.Callback<FileUtils.FileEntry>) :
        Consumer<List<FileUtils.FileEntry>> {

        @Throws(Exception::class)
        override fun accept(files: List<FileUtils.FileEntry>) {
            callback.onDataLoaded(files)
        }
    }

    internal class ResultErrorConsumer(val callback: PaginatedDataProvider.Callback<FileUtils.FileEntry>) :
        Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            callback.onError(throwable)
        }
    }
}
