package app.rallenex

import android.content.Context
import android.content.res.Resources
import app.audio.loader.VolumeRepository
import app.cache.PrefsUtils
import app.cache.storage.DbUpdateOperationQueue
import app.ext.getFileList
import app.sync.folders.DatabaseStatus
import app.sync.folders.MediaIndex
import app.ui.base.BaseViewModel
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.rallenex.RalleNexView
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class RalleNexPresenter : BaseViewModel<RalleNexView> {
    /**
     * Each lateinit field must be set before a rename step reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dbUpdateOperationQueue: DbUpdateOperationQueue
    @Inject
    lateinit var databaseStatus: DatabaseStatus

    /**
     * Used for database paths and string resources.
     */
    val context : Context


    /**
     * Only the context is kept; resources and eventBus are accepted but not stored.
     */
    @Inject
    constructor(applicationContext : Context, resources : Resources, eventBus : EventBus) {
        this.context = applicationContext

    }


    lateinit var pendingDbName : MediaIndex
    @Inject
    lateinit var volumeRepository : VolumeRepository
    @Inject
    lateinit var prefsUtils : PrefsUtils

    /**
     * Lists the drive's volumes; VolumeListConsumer shows them or closes the screen.
     */
    fun loadVolumes() {
        view?.setProgressVisible(true)
        disposables?.add(volumeRepository.fetchVolumes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VolumeListConsumer(this)))
    }

    /**
     * Moves the volume's media database to the new name: the second stage of a rename.
     */
    fun renameToNewName(volume: StorageSDKVolume, newName: String): Single<Boolean> =
        VolumeRenameFunction(this, volume, newName).apply(Unit)

    companion object {

        /**
         * Delete all child files (and subfolders)
         * of provided folder and emit true when done.
         */

        fun deleteFiles(presenter : RalleNexPresenter, source : StorageSDKFileSource) : Single<Boolean> {

            // 1- call list files
            return getFileList(
                source
            ) // 2- forEach file delete
                .map(ChildFilesMapper(source)).flatMap(SingleSourceFunction(DeleteFilesSingleFactory))
        }

    }

}
