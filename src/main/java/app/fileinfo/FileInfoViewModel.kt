/*
 * View model that fills one info row for a storage SDK file source and toggles its progress
 * indicator through FileInfoView. loadThumbnail starts one of two Rx chains and registers it in
 * disposables. The chain ends in MetadataViewUpdater or PhoneFileMetadataHandler, or in
 * MetadataErrorHandler on failure.
 */
package app.fileinfo

import android.content.Context
import app.cache.PrefsUtils
import app.cache.glide.ThumbnailLoader
import app.ext.addDisposable
import app.ext.getVolumeDirForPath
import app.ext.ioToMainSingle
import app.sync.folders.DatabaseStatus
import app.sync.folders.MediaIndex
import app.ui.base.BaseViewModel
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.fileinfo.FileInfoView
import io.reactivex.Single
import javax.inject.Inject

class FileInfoViewModel @Inject constructor(
    val databaseStatus: DatabaseStatus,
    val context: Context,
    val prefsUtils: PrefsUtils
) :
    BaseViewModel<FileInfoView>() {

    /**
     * These strings serve both as the labels passed to setInfoText and as the first element of the
     * loaders' triples.
     */
    val durationLabel = "Duration"
    val resolutionLabel = "Resolution"
    val imageWidthLabel = "Image Width"
    val imageHeightLabel = "Image Height"

    /**
     * Fills the resolution or duration row of a file. Drive files are read from their volume's
     * database, or from the file itself when it holds no entry; phone files from the media store.
     */
    fun loadThumbnail(source: StorageSDKFileSource) {
        view?.showThumbnailProgress(true)
        if (source.isStorageSDK()) {
            val index = MediaIndex(databaseStatus)
            // The steps run in order: folder totals for the volume directory, a save through the
            // index, then a metadata lookup against that same index. doFinally clears the temp
            // file whether the chain succeeds, fails or is disposed.
            disposables addDisposable Single.just(Unit)
                .flatMap(FolderTotalsFunction(this, source.getVolumeDirForPath()))
                .map(DatabaseSaveFunction(index))
                .flatMap(FileInfoMetadataLoader(this, source, index))
                .ioToMainSingle()
                .doFinally(TempFileCleaner(this))
                .subscribe(MetadataViewUpdater(this), MetadataErrorHandler(this))
        } else {
            disposables addDisposable ThumbnailLoader.toUriSingle(source, context)
                .ioToMainSingle()
                .subscribe(PhoneFileMetadataHandler(this, source), MetadataErrorHandler(this))
        }
    }
}
