/*
 * Drives the gallery screen: it picks a load path from the navigator's mode and hands a data
 * provider, an optional image repo, an optional storage type and optional date ranges to the
 * attached GalleryView. After attachView it listens to FolderNavigator and DatabaseStatus as a
 * java.util.Observer and to EventBus events, and reloads when navigation changes or a volume
 * database reports progress; onPause removes all three registrations. Each loadGallery call
 * disposes the previous CompositeDisposable and creates a new one, so only the newest load's Rx
 * chains can reach the view. It also answers metadata lookups by path for images and videos.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.sync.folders.DatabaseStatus
import app.sync.folders.MediaIndex
import app.media.songs.UsbAudioItem
import app.cache.images.ImageFile
import app.data.videos.VideoItem
import app.audio.loader.ImageRepository
import app.audio.loader.VolumeSession
import app.audio.loader.RepositoryInitFunction
import app.audio.loader.UnionLoadTask
import app.audio.loader.VolumeDatabaseFunction
import app.ui.base.BaseViewModel
import app.browse.FolderNavigator
import app.cache.PrefsUtils
import app.storage.files.FileOpener
import app.ext.addDisposable
import app.ext.disposeAndClear
import app.ext.ioToMainSingle
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.HashSet
import java.util.Observable
import java.util.Observer
import javax.inject.Inject

class GalleryFragmentViewModel @Inject constructor(val folderNavigator: FolderNavigator, val eventBus: EventBus): BaseViewModel<GalleryView>(), MetadataRequestHandler, Observer {
    @Inject
    lateinit var fileHandler: FileOpener

    @Inject
    lateinit var imageRepository: ImageRepository

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var databaseStatus: DatabaseStatus

    @Inject
    lateinit var previewIndexRepository: VolumeSession



    override fun getImageMetadata(path: String): ImageFile? {
        return imageRepository.toteFilesManager.imageRepo.findByPath(path)
    }

    override fun getMediaMetadata(path: String): VideoItem? {
        return imageRepository.toteFilesManager.videosRepo.findByPath(path)
    }

    /**
     * Audio files always get null here.
     */
    override fun getFileMetadata(path: String):UsbAudioItem? {
        return null
    }

    fun openFile(fileEntry: FileUtils.FileEntry, context: Context, manager: FragmentManager?) {
        fileHandler.openFile(fileEntry.file, fileEntry.source, context, manager)
    }



    override fun attachView(view: GalleryView) {
        super.attachView(view)
        // These three registrations are undone together in onPause, so observer updates and
        // EventBus events arrive only between attachView and onPause.
        eventBus.register(this)
        folderNavigator.addObserver(this)
        databaseStatus.addObserver(this)
    }

    override fun onPause() {
        super.onPause()
        folderNavigator.deleteObserver(this)
        databaseStatus.deleteObserver(this)
        eventBus.unregister(this)
    }

    /**
     * Any exception thrown while reloading is logged and swallowed, so a failed reload leaves the
     * view as it was.
     */
    override fun update(o: Observable?, arg: Any?) {
        try {
            when (o) {
                is FolderNavigator -> {
                    if (arg is (FolderNavigator.Update)) {
                        // Only updates of type 0 trigger a reload and refresh; other types are
                        // ignored.
                        if (arg.type == 0) {
                            view?.setLoading(true)
                            // Without an attached view the grouping falls back to MONTH.
                            var groupBy = view?.getGroupBy() ?: GalleryGroupBy.MONTH
                            loadGallery(groupBy)
                            view?.refresh()
                        }
                    }
                }
                is DatabaseStatus -> {
                    var volumeName = folderNavigator.currentLabel
                    // Status 1 on a volume not yet prepared reloads and returns at once, so the
                    // status 2 check below is not reached for that update.
                    if (databaseStatus.getVolumeStatus(volumeName) == 1) {
                        if (!databaseStatus.isPrepared(volumeName)) {
                            var groupBy = view?.getGroupBy()?: GalleryGroupBy.MONTH
                            loadGallery(groupBy)
                            return
                        }
                    }
                    // Status 2 reloads only while the volume is still pending.
                    if (databaseStatus.getVolumeStatus(volumeName) == 2) {
                        if (databaseStatus.isPending(volumeName)) {
                            var groupBy = view?.getGroupBy()?: GalleryGroupBy.MONTH
                            loadGallery(groupBy)
                        }
                    }
                }
                else -> return
            }
        }catch (ex: Exception) {
            Timber.e(ex)
        }
    }

   /**
    * Runs on the main thread; uses loadGallery's defaults, so it loads with MONTH grouping and no
    * volume id, whatever the view currently shows.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleVolumeDbPrepared(eventUpdatedVolume: UpdateToteDbService.EventUpdatedVolume) {
        //load gallery only if user has navigated to that volume
        if(folderNavigator.mode == 1 && folderNavigator.currentLabel == eventUpdatedVolume.name){
            loadGallery()
        }

    }

    /**
     * Named folders load straight away; otherwise the current label's database must be prepared or
     * pending to load. When it is neither, status 0, 1 and 3 only turn on loading, status 2 loads
     * if the prefs report a meta database for the volume, and any other status does nothing.
     */
    fun refreshGallery(groupBy: GalleryGroupBy, volumeId: Long?) {
        if (folderNavigator.isInNamedFolder) {
            loadGalleryFromVolume(volumeId, groupBy)
        } else {
            var volumeNameForDatbase = folderNavigator.currentLabel

            if (!databaseStatus.isPrepared(volumeNameForDatbase)) {
                if (!databaseStatus.isPending(volumeNameForDatbase)) {
                    // volume database job status
                    when (databaseStatus.getVolumeStatus(folderNavigator.currentLabel)) {
                        1 -> {
                            view?.setLoading(true)
                        }
                        2 -> {
                            // On this branch isPending has just returned false, so the prefs flag
                            // is what normally decides.
                            var isMetaDataForVolumePresent = prefsUtils.hasMetaDbForVolume(folderNavigator.currentLabel)
                            var volumeFound =
                                isMetaDataForVolumePresent or databaseStatus.isPending(
                                    folderNavigator.currentLabel
                                )

                            if (volumeFound) {
                                loadGalleryFromVolume(volumeId, groupBy)
                            } else {
                                Timber.d("Db Process completed for some other volume")
                            }
                        }
                        0 -> {
                            view?.setLoading(true)
                        }
                        3 -> {
                            view?.setLoading(true)
                        }
                        else -> {
                        }
                    }
                } else {
                    loadGalleryFromVolume(volumeId, groupBy)
                }
            } else {
                loadGalleryFromVolume(volumeId, groupBy)
            }
        }
    }

    /**
     * An empty label returns without touching the view. A named folder only asks
     * previewIndexRepository to load its preview index and does not call showImages here.
     * Otherwise VolumeDatabaseFunction and then RepositoryInitFunction turn the volume into a
     * MediaIndex; ToteFilesRepoMapper takes its image repo, and the result is shown on the main
     * thread.
     */
    @SuppressLint("CheckResult")
    fun loadGalleryFromVolume(volumeId: Long?, groupBy: GalleryGroupBy) {

        val volumeName = folderNavigator.currentLabel
        if(volumeName.isEmpty()){
            return
        }
        if (folderNavigator.isInNamedFolder) {
            previewIndexRepository.loadPreviewIndex()
        } else {
            disposables.addDisposable(
                Single.just(Unit).flatMap(
                    VolumeDatabaseFunction(imageRepository, volumeName) as Function<Any, Single<Any>>
                )
                    .map(RepositoryInitFunction(databaseStatus) as Function<Any, MediaIndex>)
                    .map(ToteFilesRepoMapper)
                    .map {
                        // One emission carries both the repo and the ranges; only YEAR computes
                        // ranges, every other grouping gets null.
                        Pair(it, if (groupBy == GalleryGroupBy.YEAR) it.getDateRanges() else null)
                    }
                    .ioToMainSingle()
                    .doOnSubscribe { view?.setLoading(true) }
                    .subscribe({
                        // Volume loads pass a repo and no storage type, the reverse of
                        // loadGalleryForStorage.
                        view?.showImages(/* on main thread */imageRepository as GalleryDataProviderForTote, it.first,null, volumeId, it.second)
                    }, ErrorLogConsumer)
            )
        }
    }

    @SuppressLint("CheckResult")
    fun loadGalleryForStorage(
        groupBy: GalleryGroupBy,
        volumeId: Long?,
        storageType: PHONE_STORAGE_TYPE
    ) {
        // Non-YEAR groupings show at once with no repo or ranges. For YEAR, UnionLoadTask runs on
        // the io scheduler and the result is shown on the main thread.
        if (groupBy != GalleryGroupBy.YEAR) {
            view?.showImages(imageRepository, null, storageType, volumeId, null)
        } else {
            disposables.addDisposable(
                Single.fromCallable(UnionLoadTask(imageRepository, storageType))
                    .ioToMainSingle()
                    .subscribe({
                               // The task's result is cast unchecked to a list of (start, end)
                               // pairs.
                               @Suppress("UNCHECKED_CAST")
                               view?.showImages(imageRepository as GalleryDataProviderForLocalStorage, null, storageType, volumeId, it as List<Pair<Long, Long>>?)
                                }, ErrorLogConsumer
            ))
        }
    }



    /**
     * YEAR is the only grouping that makes either load path compute date ranges.
     */
    enum class GalleryGroupBy { YEAR, MONTH, DAY }

    /**
     * Disposing and replacing disposables first means a load still in flight cannot deliver to the
     * view after a newer one starts. Modes 0, 2 and 3 load phone, SD card and saved files storage;
     * modes 1 and 4 go through refreshGallery; any other mode only resets the disposables.
     */
    @SuppressLint("CheckResult")
    fun loadGallery(groupBy: GalleryGroupBy = GalleryGroupBy.MONTH, volumeId: Long? = null) {

        try {
            disposables?.disposeAndClear()
            disposables = CompositeDisposable()
            when (folderNavigator.mode) {
                0 -> loadGalleryForStorage(
                    groupBy,
                    volumeId,
                    PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE
                )
                1 -> {
                    refreshGallery(groupBy, volumeId)
                }
                2 -> loadGalleryForStorage(
                    groupBy,
                    volumeId,
                    PHONE_STORAGE_TYPE.STORAGE_TYPE_SDCARD
                )
                3 -> loadGalleryForStorage(
                    groupBy,
                    volumeId,
                    PHONE_STORAGE_TYPE.STORAGE_TYPE_SAVED_FILES
                )
                4 -> refreshGallery(groupBy, volumeId)
            }

        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * As a data class its equality and copy cover all five fields, and the HashSet fields compare
     * by their contents.
     */
    data class FolderPathsSelected(
        val selected: HashSet<String>?,
        val unselected: HashSet<String>?,
        val misc: HashSet<String>?,
        val storageType: Int,
        val selectedVolumeName: String
    )

    /**
     * Error handler shared by every Rx chain here; failures are only logged and never reach the
     * view.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }

    /**
     * Reduces a MediaIndex to its image repo for the view.
     */
    private object ToteFilesRepoMapper : Function<MediaIndex, ImagesRepo> {
        override fun apply(mediaIndex: MediaIndex): ImagesRepo {
            return mediaIndex.imageRepo
        }
    }
}
