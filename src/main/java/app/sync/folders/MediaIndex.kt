/*
 * Wraps the per-volume file-type repositories of one database and turns storage SDK files into
 * database entries. init must run before any other member, since it fills the lateinit volume name
 * and repositories; the find and save methods then delegate straight to those repositories. Both
 * entry builders strip the volume directory from a path, reuse the stored entry at that path or
 * fall back to the supplied default, and copy name, date, type, extension, hidden flag and size
 * onto it. The companion wraps a batch delete over a stack in a Single.
 */
package app.sync.folders

import app.cache.FileEntry
import app.cache.dao.OthersRepoImpl
import app.cache.images.ImageFile
import app.cache.images.ImagesRepoImpl
import app.cache.paging.DocumentRepoImpl
import app.ext.extractTreeFileName
import app.ext.getVolumeDirForPath
import app.media.songs.AudioRepoImpl
import app.media.songs.UsbAudioItem
import app.data.videos.VideoItem
import app.data.videos.VideoRepositoryImpl
import app.gallery.model.SdkFileInfo
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.dbinterface.DbRepositories
import com.selnobex.tote.dbinterface.audios.AudioRepo
import com.selnobex.tote.dbinterface.documents.DocumentRepo
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.others.OthersRepo
import com.selnobex.tote.dbinterface.videos.VideosRepo
import com.selnobex.tote.utils.file.FileExtensionUtils
import io.reactivex.Single
import java.util.Stack
import timber.log.Timber

class MediaIndex(@JvmField val owner: DatabaseStatus? = null) {

    lateinit var volumeName: String

    //repositories
    lateinit var audioRepo: AudioRepo
    lateinit var imageRepo: ImagesRepo
    lateinit var videosRepo: VideosRepo
    lateinit var othersRepo: OthersRepo
    lateinit var documentsRepo: DocumentRepo
    lateinit var repoList: ArrayList<DbRepositories<out FileEntry>>


    fun init(
        database: AppDatabase,
    ) {
        // The volume name is derived from the database file's name, so it matches whichever
        // database was passed in.
        database.openHelper.databaseName.let {
            volumeName = it.extractTreeFileName()
        }

        audioRepo = AudioRepoImpl(database.getAudioDao())

        imageRepo = ImagesRepoImpl(
            database.getImagesDao(),
            volumeName
        )
        videosRepo = VideoRepositoryImpl(database.getVideosDao(), volumeName)
        othersRepo = OthersRepoImpl(database.getOthersDao())
        documentsRepo = DocumentRepoImpl(database.getDocumentsDao())

        // Callers that iterate repoList visit the file types in this order.
        repoList = arrayListOf(
            audioRepo,
            videosRepo,
            imageRepo,
            documentsRepo,
            othersRepo,
        )
    }

    fun findAudio(strippedFilePath: String): UsbAudioItem? = audioRepo.findByPath3(strippedFilePath)

    fun findImage(strippedFilePath: String): ImageFile? = imageRepo.findByPath2(strippedFilePath)

    fun findVideo(strippedFilePath: String): VideoItem? = videosRepo.findByPath4(strippedFilePath)

    fun saveAudio(realmFile: UsbAudioItem) {
        audioRepo.insert(realmFile)
    }

    @Suppress("TooGenericExceptionCaught")
    fun <T : FileEntry> createEntry(
        rootFolder: String,
        entry: SdkFileInfo,
        defaultVal: T,
        repo: DbRepositories<T>,
    ): T {
        try {
            val currentEntryFile = StorageSDKFileSource.storageSDKIOSource(rootFolder)
            val volumeDrivePath = currentEntryFile.getVolumeDirForPath().path
            val filePath = currentEntryFile.path

            // For volume directory "//usb1" and file "//usb1/Music/a.mp3", folderPath becomes
            // "/Music/a.mp3"; replace removes every occurrence, not only a leading one.
            val folderPath = filePath.replace(volumeDrivePath, "")
            // A row already stored at the stripped path is reused and overwritten field by field;
            // only when none exists is the caller's default filled.
            var audioFile = repo.findByPath(folderPath)
            if (audioFile == null) audioFile = defaultVal
            val isHidden = { folderPath.startsWith("$volumeDrivePath.TOTE_WORKING_DIR") }

            audioFile.fullPath = folderPath

            audioFile.modifiedDate = entry.modifiedTime
            audioFile.parentPath =
                currentEntryFile.parent().path.replace(volumeDrivePath, "")

            audioFile.name = entry.name
            audioFile.isDir = entry.isDirectory

            val fileExt =
                FileExtensionUtils.getFileType(entry.name)
            audioFile.fileType = fileExt.label
            audioFile.fileExtension = FileExtensionUtils.getExtension(entry.name)
            // The entry is hidden when the SDK flags it, when its stripped path starts with "/."
            // (a dot-named top-level item), or when the isHidden check matches.
            audioFile.hidden = entry.isHidden || folderPath.startsWith("/.") || isHidden()
            audioFile.size = entry.size
            return audioFile
        } catch (e: Exception) {
            Timber.e(e)
        }
        return defaultVal
    }

    /**
     * Same mapping as createEntry, but the input is a parent folder source plus one child SDK
     * file; the child path comes from children(name), and modification time and size are read as
     * SDK file options.
     */
    @Suppress("TooGenericExceptionCaught")
    fun <T : FileEntry> createEntryFromPair(
        entry: Pair<StorageSDKFileSource, StorageSDKFile>,
        defaultVal: T,
        repo: DbRepositories<T>,
    ): T {
        try {
            val rootFolder = entry.first.getVolumeDirForPath().path
            val currentEntryFile = entry.first.children(entry.second.name)

            val folderPath = currentEntryFile.path.replace(rootFolder, "")
            var audioFile = repo.findByPath(folderPath)
            if (audioFile == null) audioFile = defaultVal
            val isHidden = { folderPath.startsWith("$rootFolder.TOTE_WORKING_DIR") }

            audioFile.fullPath = folderPath

            audioFile.modifiedDate =
                entry.second.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
            // parentPath is the parent source's own path with the volume directory removed.
            audioFile.parentPath = entry.first.path.replace(rootFolder, "")

            audioFile.name = entry.second.name
            audioFile.isDir = entry.second.isDirectory

            val fileExt =
                FileExtensionUtils.getFileType(entry.second.name)
            audioFile.fileType = fileExt.label
            audioFile.fileExtension = FileExtensionUtils.getExtension(entry.second.name)
            audioFile.hidden = entry.second.isHidden || folderPath.startsWith("/.") || isHidden()
            audioFile.size = entry.second.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
            return audioFile
        } catch (e: Exception) {
            Timber.e(e)
        }
        return defaultVal
    }

    companion object {

        @JvmStatic
        fun buildStackSingle(
            mediaIndex: MediaIndex,
            dbRepo: DbRepositories<*>,
            stack: Stack<Any>
        ): Single<Boolean> {
            // The cast lets the delete task take a repository of any entry type; the task's result
            // is then mapped through TrueFunction.instance rather than emitted directly.
            return Single.fromCallable(
                BatchRepoDeleteTask(stack, dbRepo as DbRepositories<FileEntry>)
            )
                .map(TrueFunction.instance)
        }
    }
}
