package app.sync.folders

import android.content.Context
import app.cache.PrefsUtils
import app.cache.images.ImageFile
import app.cache.dao.FileEntryRecord
import app.cache.paging.Document
import app.data.videos.VideoItem
import app.ext.getVolumeDirForPath
import app.ext.isAudioFile
import app.ext.isDocumentFile
import app.ext.isImageFile
import app.ext.isOtherFile
import app.ext.isVideoFile
import app.gallery.model.SdkFileInfo
import app.media.songs.UsbAudioItem
import app.tote.files.DatabaseFiles
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import java.util.HashMap
import java.util.Stack
import unnamed.StackFunction
import javax.inject.Inject

/**
 * Builds file entries for one volume and writes them through the MediaIndex repositories that
 * belong to this helper.
 */
class FileCopyHelper @Inject constructor(val prefsUtils: PrefsUtils, val databaseStatus: DatabaseStatus) {

    /**
     * Created on the first getRepositories() call. openDatabase initialises this same instance, so
     * callers open the database before inserting or validating.
     */
    val lazyRepositories = lazy {
        MediaIndex(databaseStatus)
    }

    fun buildFileTree(listOfFilesInCurrentFolder: HashMap<String, SdkFileInfo>,
                      isTraversalRecursive: Boolean,
                      currentFolder: StorageSDKFileSource): Single<HashMap<String, SdkFileInfo>> {
        // A non-recursive traversal or an empty folder passes the map through unchanged. Only a
        // recursive, non-empty folder goes through StaleEntryCollector.
        return if (isTraversalRecursive && listOfFilesInCurrentFolder.isNotEmpty()) {
            Single.fromCallable(StaleEntryCollector(this@FileCopyHelper, currentFolder, listOfFilesInCurrentFolder))
        } else {
            Single.just(listOfFilesInCurrentFolder)
        }
    }

    /**
     * RepoCleanupTask runs when the Single is subscribed, not when this is called.
     */
    fun validateSelection(selectedFiles: MutableList<StorageSDKFileSource>): Single<Boolean> {
        val repos = getRepositories()
        return Single.fromCallable(RepoCleanupTask(repos, selectedFiles))
    }

    fun insertEntriesInBatches2(listOfFilesInCurrentFolder: HashMap<String, SdkFileInfo>): Single<Boolean> {
        // An empty map yields true at once, before the repositories are touched.
        if (listOfFilesInCurrentFolder.isEmpty()) { return Single.just(true) }
        if (listOfFilesInCurrentFolder.isEmpty()) { return Single.just(true) }
        val repositories = getRepositories()

        // The volume is taken from the first key's path and set to status 1 before any insert.
        // TraversalStarter sets 0 and TraversalListener sets 2.
        if (listOfFilesInCurrentFolder.isEmpty()) return Single.just(true)
        (repositories.owner)?.setVolumeStatus(StorageSDKFileSource.storageSDKIOSource(listOfFilesInCurrentFolder.keys.first()).getVolumeDirForPath().name, 1)

        val audioFiles = Stack<Any>()
        val videoFiles = Stack<Any>()
        val imageFiles = Stack<Any>()
        val documentsOnly = Stack<Any>()
        val othersFiles = Stack<Any>()

        // Directories and "other" names always go to othersFiles. A file matching no category is
        // dropped.
        for (entry in listOfFilesInCurrentFolder.entries) {
            if (entry.value.name.isOtherFile() || entry.value.isDirectory) {
                othersFiles.add(repositories.createEntry(entry.key, entry.value, FileEntryRecord(), repositories.othersRepo))
            } else {
                when {
                    entry.value.name.isAudioFile() -> audioFiles.add(repositories.createEntry(entry.key, entry.value, UsbAudioItem(), repositories.audioRepo))
                    entry.value.name.isVideoFile() -> videoFiles.add(repositories.createEntry(entry.key, entry.value, VideoItem(), repositories.videosRepo))
                    entry.value.name.isImageFile() -> imageFiles.add(repositories.createEntry(entry.key, entry.value, ImageFile(), repositories.imageRepo))
                    entry.value.name.isDocumentFile() -> documentsOnly.add(repositories.createEntry(entry.key, entry.value, Document(), repositories.documentsRepo))
                }
            }
        }

        // The caller's map is empty after this call; the entries survive only in the stacks.
        listOfFilesInCurrentFolder.clear()
        System.gc()

        // Batches are inserted one after another: audio, videos, documents, images, others
        return Single.fromCallable(BatchRepoDeleteTask(audioFiles, repositories.audioRepo))
                .map(TrueFunction.instance)
                .map(ForceGcFunction.instance)
                .flatMap(StackFunction(0, repositories, videoFiles))
                .map(ForceGcOnResultFunction.instance)
                .flatMap(StackFunction(1, repositories, documentsOnly))
                .map(ForceGcOnSignalFunction.instance)
                .flatMap(StackFunction(2, repositories, imageFiles))
                .map(ForceGcOnEventFunction.instance)
                .flatMap(StackFunction(3, repositories, othersFiles))
                .map(ForceGcOnFlagFunction.instance)
                .map(TrueOnUnitFunction.instance)
                .onErrorReturn(ErrorToTrueFunction.instance)
    }

    /**
     * Blocks the calling thread until the volume database, keyed by the stored serial number, is
     * open, then initialises the shared repositories.
     */
    fun openDatabase(rootFolder: StorageSDKFileSource, context: Context) {
        val appDatabase = DatabaseFiles.openDatabase(rootFolder,
                prefsUtils.serialNumber, context).blockingGet()
        getRepositories().init(appDatabase)
    }

    fun getRepositories() = lazyRepositories.value
}
