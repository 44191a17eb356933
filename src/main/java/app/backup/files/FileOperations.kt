/*
 * Provides Single-based file helpers for the backup flow. It copies a file under an inode-based
 * unique name, checks existence and directory status through fetched file info, and builds a
 * timestamp using the app's locale. It also filters crawled content into the per-type lists to
 * back up. copy chains CopyFileOnSubscribe with a move that renames the copy, and exist relies on
 * AlwaysTrueMapper and NotFoundToFalseMapper.
 */
package app.backup.files

import android.system.Os
import android.util.Pair
import app.backup.handlers.FileScanner
import app.backup.handlers.PathEntry
import app.ext.getFileInfo
import app.ext.isNullOrEmpty
import app.storage.files.SingleFileMove
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.backup.ContentTypes
import io.reactivex.Single
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber
import com.yariksoffice.lingver.Lingver

/**
 * Copies this file into destination, then renames the copy to uniqueFileName of this file.
 */
internal fun StorageSDKFileSource.copy(destination: StorageSDKFileSource, overwrite: Boolean = false): Single<StorageSDKFileSource> {
    // The rename target is computed from the source file (this), not the copy, so the source's
    // inode supplies the suffix.
    return Single.create(CopyFileOnSubscribe(destination, this, overwrite))
            .flatMap { copied -> Single.create(SingleFileMove(copied, uniqueFileName(this))) }
}

internal fun StorageSDKFileSource.exist(): Single<Boolean> {
    // Not-found errors become false; every other error still fails the Single.
    return getFileInfo(this).map(AlwaysTrueMapper).onErrorReturn(NotFoundToFalseMapper)
}

internal fun timestampNow(): String {
    // Uses a 12-hour hh field plus an AM/PM marker taken from the app's chosen locale, so the
    // marker text varies by language.
    val formatter = SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-aaa", Lingver.getInstance().getLocale())
    return formatter.format(Date())
}

fun collectBackupContents(backupDataCrawler: FileScanner,
                          rootFolderPath: String,
                          backupPhotos: Boolean,
                          backupMusic: Boolean,
                          backupDocuments: Boolean,
                          excludedFolderList: List<String>?,
                          excludedFileList: List<String>?): List<Pair<ContentTypes, List<PathEntry>>> {
    //First collect all content
    val contents: ArrayList<kotlin.Pair<ContentTypes, List<PathEntry>>> = backupDataCrawler.collectContent(backupPhotos, backupMusic, backupDocuments,
            File(rootFolderPath),
            excludedFolderList,
            excludedFileList)

    //Generate contents to backup
    val contentsToBackup = ArrayList<Pair<ContentTypes, List<PathEntry>>>()
    if (backupPhotos) {
        val photo: List<PathEntry>? = contents.firstOrNull { it.first == ContentTypes.PHOTOS }?.second
        val video: List<PathEntry>? = contents.firstOrNull { it.first == ContentTypes.VIDEOS }?.second

        // Photos and videos are added together when at least one of the two lists is non-empty.
        if (!(photo.isNullOrEmpty() && video.isNullOrEmpty())) {
            contentsToBackup.add(Pair(ContentTypes.PHOTOS, photo!!))
            contentsToBackup.add(Pair(ContentTypes.VIDEOS, video!!))
        }
    }

    if (backupMusic) {
        val music: List<PathEntry>? = contents.firstOrNull { it.first == ContentTypes.MUSIC }?.second
        if (!music.isNullOrEmpty()) contentsToBackup.add(Pair(ContentTypes.MUSIC, music!!))
    }

    if (backupDocuments) {
        val docs: List<PathEntry>? = contents.firstOrNull { it.first == ContentTypes.DOCUMENT }?.second
        if (!docs.isNullOrEmpty()) contentsToBackup.add(Pair(ContentTypes.DOCUMENT, docs!!))
    }

    // Clears the crawler's returned list after filtering; the selected lists are still referenced
    // from contentsToBackup.
    contents.clear()

    return contentsToBackup
}

fun uniqueFileName(file: StorageSDKFileSource): String {
    var baseFileName = file.name
    try {
        val inode = Os.stat(file.path).st_ino
        val suffix = "_$inode"
        if (baseFileName.contains(".")) {
            // Splits at the last dot, so archive.tar.gz keeps .gz as its extension. With inode 42,
            // photo.jpg becomes photo__42.jpg, because suffix already starts with an underscore.
            val extension = baseFileName.substring(baseFileName.lastIndexOf("."))
            baseFileName = baseFileName.substring(0, baseFileName.lastIndexOf("."))
            baseFileName = baseFileName + "_" + suffix
            return baseFileName + extension
        }
        return baseFileName + "_" + suffix
    } catch (e: Exception) {
        // If stat fails, the error is logged and the original name is returned unchanged.
        Timber.e(file.path)
        Timber.e(e)
    }
    return baseFileName
}

fun StorageSDKFileSource.isDirectory(): Single<Boolean> {
    return getFileInfo(this).map(IsDirectoryMapper)
}
