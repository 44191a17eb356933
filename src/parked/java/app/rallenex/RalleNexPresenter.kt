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

class RalleNexPresenter : BaseViewModel<RalleNexView> {
    /**
     * Each lateinit field must be set before a rename step reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dbUpdateOperationQueue: DbUpdateOperationQueue
    lateinit var databaseStatus: DatabaseStatus

    /**
     * Used for database paths and string resources.
     */
    val context : Context


    /**
     * Only the context is kept; resources and eventBus are accepted but not stored.
     */
    constructor(applicationContext : Context, resources : Resources, eventBus : EventBus) {
        this.context = applicationContext

    }


    lateinit var pendingDbName : MediaIndex
    lateinit var fileOps : VolumeRepository
    lateinit var prefsUtils : PrefsUtils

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
