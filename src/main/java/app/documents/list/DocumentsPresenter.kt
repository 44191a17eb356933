/*
 * Picks the document load for the current navigation mode, and reloads when navigation changes,
 * when the volume database state changes, or when a matching volume update event arrives.
 * attachView subscribes to all three sources and onPause unsubscribes from them, so reloads only
 * come between those calls. Phone, SD card and saved-file modes hand the repository to the view.
 * Volume and paged modes run a Single pipeline, kept in the inherited disposables, whose result or
 * error reaches the view through consumer classes.
 */
package app.documents.list

import android.annotation.SuppressLint
import app.audio.loader.DatabaseFileManagerMapper
import app.audio.loader.LocalStorageDocumentProvider
import app.audio.loader.PagedListFactory
import app.audio.loader.PreviewIndexMapper
import app.audio.loader.VolumeFileLoader
import app.browse.FolderNavigator
import app.ext.addDisposable
import app.ext.ioToMainSingle
import timber.log.Timber
import app.cache.PrefsUtils
import app.storage.files.FileOpener
import app.sync.folders.DatabaseStatus
import app.ui.base.BaseViewModel
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import com.selnobex.tote.ui.home.fragments.document.DocumentView
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Observable
import java.util.Observer
import javax.inject.Inject

class DocumentsPresenter @Inject constructor(
    private val folderNavigator: FolderNavigator,
    private val eventBus: EventBus,
    private val documentRepository: LocalStorageDocumentProvider,
    val fileHandler: FileOpener,
    private val prefsUtils: PrefsUtils,
    private val databaseStatus: DatabaseStatus
) : BaseViewModel<DocumentView>(), Observer {

    /**
     * Each of these registrations is undone in onPause, so the view must be attached again after a
     * pause to keep receiving updates.
     */
    override fun attachView(view: DocumentView) {
        super.attachView(view)
        eventBus.register(this)
        folderNavigator.addObserver(this)
        databaseStatus.addObserver(this)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
        folderNavigator.deleteObserver(this)
        databaseStatus.deleteObserver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleVolumeDbPrepared(eventUpdatedVolume: UpdateToteDbService.EventUpdatedVolume) {
        // Reacts only in volume mode, and only when the updated volume is the one now shown; the
        // sort settings come from saved preferences.
        if (folderNavigator.mode == 1 && folderNavigator.currentLabel == eventUpdatedVolume.name) {
            refreshDocuments(prefsUtils.documentMusicSortingType, prefsUtils.documentMusicSortingOrder)
        }
    }

    /**
     * Exceptions thrown while dispatching are logged and dropped, and modes outside 0 to 4 load
     * nothing. Failures inside the Rx pipelines go to their error consumers instead.
     */
    fun refreshDocuments(sortType: Int, sortOrder: Int) {
        try {
            // Navigation modes: 0 phone, 1 external volume, 2 SD card, 3 saved files, 4 paged documents.
            when (folderNavigator.mode) {
                0 -> view?.loadDocuments(PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE, documentRepository)
                1 -> loadVolumeDocuments(sortType, sortOrder)
                2 -> view?.loadDocuments(PHONE_STORAGE_TYPE.STORAGE_TYPE_SDCARD, documentRepository)
                3 -> view?.loadDocuments(PHONE_STORAGE_TYPE.STORAGE_TYPE_SAVED_FILES, documentRepository)
                4 -> loadPagedDocuments(sortType, sortOrder)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * On failure the view shows its empty state; on success the data goes to list position 1
     * unless another position is given.
     */
    @SuppressLint("CheckResult")
    private fun loadPagedDocuments(sortType: Int, sortOrder: Int, position: Int = 1) {
        with(disposables) {
            addDisposable(
                Single.just(Unit).map(PreviewIndexMapper(documentRepository, sortType, sortOrder))
                    .ioToMainSingle().subscribe(DocumentsLiveDataConsumer(this@DocumentsPresenter, position), DocumentsErrorConsumer(this@DocumentsPresenter))
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun loadVolumeDocuments(sortType: Int, sortOrder: Int, position: Int = 1) {
        with(disposables) {
            folderNavigator.currentLabel.takeIf { it.isNotEmpty() }?.let { volumeName ->
                if (databaseStatus.isPrepared(volumeName) || databaseStatus.isPending(volumeName)) {
                    // Errors here are only logged, so the view keeps its current content.
                    addDisposable(
                        Single.just(Unit).map(DatabaseFileManagerMapper(documentRepository))
                            .flatMap(VolumeFileLoader(documentRepository, volumeName))
                            .map(PagedListFactory(sortType, sortOrder))
                            .ioToMainSingle().subscribe(DocumentsVolumeConsumer(this@DocumentsPresenter, sortType, sortOrder, position), VolumeErrorConsumer)
                    )
                } else {
                    view?.showLoading(true)
                }
            }
        }
    }

    /**
     * Navigation changes trigger a refresh only for an Update of type 0; database changes trigger
     * one only in volume mode.
     */
    override fun update(o: Observable, arg: Any?) {
        if (o is FolderNavigator) {
            if (arg is FolderNavigator.Update && arg.type == 0) {
                refreshDocuments(prefsUtils.documentMusicSortingType, prefsUtils.documentMusicSortingOrder)
                view?.showLoading(true)
            }
        } else if (o is DatabaseStatus && folderNavigator.mode == 1) {
            refreshDocuments(prefsUtils.documentMusicSortingType, prefsUtils.documentMusicSortingOrder)
        }
    }

    fun isPhoneStorageSelected(): Boolean = folderNavigator.mode == 1
}
