/*
 * Gathers file and storage helpers for paths on local java.io storage and on SDK volumes whose
 * paths start with "//". Free and total space come from StatFs for local storage and from the
 * SDK's volume lookup otherwise. For network destinations, the free-space figures are read by
 * blocking on those lookups. sdCardPath is shared state: getSdCardDir fills it, and isOnSdCard
 * reads it, so SD-card checks return false until getSdCardDir has found a path. Other helpers
 * cover app cache files, persisted document-tree grants, date formatting and parcelable file
 * entries.
 */
package com.selnobex.tote.utils.file

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.os.StatFs
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import app.ext.getFileInfo
import app.ext.getVolumeDirForPath
import app.ext.ioToMainSingle
import app.ext.isPermissionGranted
import com.yariksoffice.lingver.Lingver
import app.cache.VolumeByNameErrorSubscriber
import app.cache.VolumeByNameSubscriber
import app.fileops.errors.DeviceException
import app.storage.files.FileWithSource
import app.storage.files.RecursiveFileLister
import app.storage.files.VolumeFreeSizeMapper
import app.storage.files.VolumeTotalSizeMapper
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTree
import com.selnobex.tote.AppConstants
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.regex.Pattern
import kotlin.math.abs
import timber.log.Timber

object FileUtils {

    private val slashPattern = Pattern.compile("/")

    private var externalStoragePath = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Empty until getSdCardDir assigns it; only this object can change it.
     */
    var sdCardPath = ""
        private set

    /**
     * Joins parent and name with exactly one slash, e.g. "//Vol/dir" and "a.txt" give
     * "//Vol/dir/a.txt", which becomes an SDK source, while "/sdcard/dir/" gives
     * "/sdcard/dir/a.txt" as a java.io source.
     */
    fun buildFileSource(parentPath: String, file: StorageSDKFile): StorageSDKFileSource {
        val path = parentPath.let {
            if (it.endsWith("/"))
                it
            else
                "$it/"
        } + file.name

        return if (path.startsWith("//")) {
            StorageSDKFileSource.storageSDKIOSource(path)
        } else {
            StorageSDKFileSource.javaIOSource(path)
        }
    }

    fun isOnSdCard(peekOfStack: StorageSDKFileSource): Boolean {
        return startsWithSdCardPath(peekOfStack)
    }

    fun startsWithSdCardPath(peekOfStack: StorageSDKFileSource): Boolean {
        // Guards the prefix test, since every path starts with an empty string.
        if (sdCardPath.isEmpty()) {
            return false
        }

        return peekOfStack.path.startsWith(sdCardPath)
    }

    fun hasPersistedSdCardPermission(context: Context, currentSdCard: String): Boolean {
        // Matches on the last segment of currentSdCard, case-insensitively, e.g.
        // "/storage/1A2B-3C4D" matches any grant whose URI path contains "1A2B-3C4D".
        context.contentResolver.persistedUriPermissions.forEach {
            val path = it?.uri?.path

            if (path != null && path.contains(currentSdCard.split("/").last(), true)) {
                return true
            }
        }

        return false
    }

    fun isNetworkPath(destinationPath: String) = destinationPath.startsWith("//")

    fun getSavedToDir(): File {
        return File(AppConstants.savedToPath)
    }

    fun clearDownloadedFiles(context: Context) {
        // Only the direct entries of this folder are deleted; the folder itself stays. If the path
        // is a plain file, the file is removed.
        File(context.externalCacheDir, "/.Toolkit/DownloadedFiles").let {
            if (it.exists()) {
                if (it.isDirectory) {
                    (it.list() ?: emptyArray()).forEach { name ->
                        File(it, name).delete()
                    }
                } else {
                    it.delete()
                }

            }
        }
    }


    fun getDownloadedFilesDir(context: Context): File {

        // Uses the same relative path as clearDownloadedFiles, so the two work on one folder.
        File(context.externalCacheDir, "/.Toolkit/DownloadedFiles").let {
            if (!it.exists()) {
                it.mkdirs()
            }

            return it
        }
    }

    fun getInternalFreeSpace(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        val availableSpace = stat.availableBlocksLong * stat.blockSizeLong

        // Keeps back 52428800 bytes (50 MiB) and clamps at 0. For example, 60000000 available
        // bytes gives 7571200.
        val totalSpace = availableSpace - 52428800
        return if (totalSpace <= 0) 0 else totalSpace
    }

    /**
     * Keeps a 10 MiB (10485760 byte) reserve. When no removable volume is found, the path is ""
     * and 0 is reported.
     */
    fun getExternalFreeSpace(): Long {

        val externalStoragePath = findExternalStoragePath()
        if (externalStoragePath.isEmpty()) return 0
        val stat = StatFs(externalStoragePath)
        val availableSpace = stat.availableBlocksLong * stat.blockSizeLong

        val totalSpace = availableSpace - 10485760
        return if (totalSpace <= 0) 0 else totalSpace
    }

    /**
     * A java.io destination on the removable card is measured against that card; every other
     * java.io destination against internal data storage.
     */
    fun getFreeSpace(destinationDir: StorageSDKFileSource): Long {
        return if (destinationDir.isJavaIO) {
            if (isOnSdCard(destinationDir)) getExternalFreeSpace() else getInternalFreeSpace()
        } else {
            // Non-java.io destinations are measured by the name of the SDK volume their path
            // belongs to, with getVolumeFreeSpace's reserve applied.
            getVolumeFreeSpace(destinationDir.getVolumeDirForPath().name)
        }
    }

    /**
     * Unlike getFreeSpace, the volume branch here uses the error-reporting lookup and subtracts no
     * reserve; blockingGet holds the caller until the volume answers.
     */
    @Throws(DeviceException::class)
    fun getVolumeFreeSize(destinationDir: StorageSDKFileSource): Long {
        return if (destinationDir.isJavaIO) {
            if (isOnSdCard(destinationDir)) getExternalFreeSpace() else getInternalFreeSpace()
        } else {
            val name = destinationDir.getVolumeDirForPath().name
            return Single.create(VolumeByNameErrorSubscriber(name))
                .map(VolumeFreeSizeMapper::apply)
                .ioToMainSingle()
                .blockingGet()
        }
    }

    fun getTimestampString(): String {
        // Uses a 12-hour clock with an AM/PM marker in the app's chosen locale; the dashes make
        // the result usable in file names.
        val sdf = SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-aaa", Lingver.getInstance().locale)
        return sdf.format(Date())
    }

    /**
     * Uses the first persisted grant with both read and write permission whose tree belongs to
     * the volume of source. Returns null when a path segment has no match.
     */
    fun findDocumentFile(context: Context, source: StorageSDKFileSource?): DocumentFile? {
        context.contentResolver.persistedUriPermissions
            .forEach {
                if (it.isWritePermission && it.isReadPermission &&
                    it.uri.path?.contains(source!!.path.split(File.separatorChar).getOrNull(2) ?: "", true) == true) {

                    // Traversal starts at the granted tree's root and descends one findFile call
                    // per remaining path segment.
                    var documentFile: DocumentFile = DocumentFile.fromTreeUri(context, it.uri)!!
                    val rootPath = Uri.fromFile(File(source!!.path))

                    for ((index, folder) in rootPath.path?.split(File.separatorChar)?.withIndex()
                        ?: ArrayList()) {
                        // the leading segments ("", "storage", volume id) belong to the tree root itself
                        if (index != 0 && index != 1 && index != 2) {
                            // Each lookup can fail, and the first missing segment ends the whole
                            // search with null, without trying later grants.
                            documentFile = documentFile.findFile(folder) ?: return null
                        }
                    }

                    return documentFile
                }
            }

        return null
    }

    @TargetApi(19)
    fun getExternalStorageRoots(context: Context): Array<String> {
        val result = ArrayList<String>()
        // Each app-specific dir lies under a storage root, e.g.
        // ".../emulated/0/Android/data/pkg/files/external" is cut back to ".../emulated/0".
        for (file in context.getExternalFilesDirs("external")) {
            if (file == null) continue
            val index = file.absolutePath.indexOf("/Android/data")
            if (index < 0) {
                Timber.w("Unexpected external file dir: " + file.absolutePath)
                continue
            }
            var path = file.absolutePath.substring(0, index)
            try {
                // If canonicalization fails, the cut path is kept as it is.
                path = File(path).canonicalPath
            } catch (ignored: IOException) {

            }

            result.add(path)
        }
        if (result.isEmpty()) {
            // When no usable dir is found, a fixed fallback path is returned, so the array is
            // never empty.
            result.add("/storage/sdcard1")
        }
        return result.toTypedArray()
    }

    fun getCacheDirPath(context: Context): String {
        val externalCacheDir = context.externalCacheDir
        if (externalCacheDir != null) {
            return externalCacheDir.absolutePath
        }

        //cache dir is null, use default external storage directory
        val path =
            Environment.getExternalStorageDirectory().absolutePath + File.separator + "Android" + File.separator +
                    "data" + File.separator + context.packageName
        val file = File(path)
        file.mkdirs()
        return file.absolutePath
    }

    /**
     * Returns the first readable, removable directory under /storage, or "" if none is found.
     * listFiles can return null, which is treated like an empty listing.
     */
    fun findExternalStoragePath(): String {
        val storageDirectory = File("/storage")
        if (storageDirectory.exists()) {
            val files = storageDirectory.listFiles()
            if (files.isNullOrEmpty()) {
                Timber.e("Error retrieving storage files")
            } else {
                for (file in files) {
                    if (file.exists()) {
                        try {
                            // isExternalStorageRemovable can throw for paths that are not storage
                            // volumes, so each candidate is checked inside its own try.
                            if (Environment.isExternalStorageRemovable(file) && file.canRead()) {
                                if (file.isDirectory) {
                                    return file.absolutePath
                                }
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                }
            }
        }

        return ""
    }

    /**
     * Returns the SD card root directory.
     * Or null if not permitted or not available
     */
    fun getSdCardDir(context: Context): File? {
        if (!isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return null
        }

        val dirs: Array<out File?> = context.getExternalFilesDirs(null)
        // A single non-null app dir means only primary storage exists, so there is no SD card to
        // report.
        if (context.getExternalFilesDirs(null).filterNotNull().size == 1) {
            return null
        }

        val sExternalStorages = ArrayList<String>()
        // Locks on FileUtils while the candidate list is built.
        synchronized(this) {
            val rawExternalStorage = System.getenv("EXTERNAL_STORAGE") ?: ""
            val rawSecondaryStorages = System.getenv("SECONDARY_STORAGE")
            val rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET") ?: ""
            if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
                if (TextUtils.isEmpty(rawExternalStorage)) {
                    sExternalStorages.add("/storage/sdcard0")
                } else {
                    sExternalStorages.add(rawExternalStorage)
                }
            } else {

                // The last segment of the primary storage path is kept only if it is numeric, e.g.
                // ".../emulated/0" gives "0". The path becomes the emulated target plus "/0";
                // otherwise the target alone is used.
                val sdCard = slashPattern.split(Environment.getExternalStorageDirectory().absolutePath)
                var newPath = sdCard[sdCard.size - 1]
                var isNumber = true
                try {
                    Integer.valueOf(newPath)
                } catch (ex: NumberFormatException) {
                    isNumber = false
                }

                if (!isNumber) {
                    newPath = ""
                }

                var path: String
                if (TextUtils.isEmpty(newPath)) {
                    path = rawEmulatedStorageTarget
                } else {
                    path = rawEmulatedStorageTarget + File.separator + newPath
                }

                sExternalStorages.add(path)
            }

            if (!TextUtils.isEmpty(rawSecondaryStorages)) {
                // Secondary storages arrive as one string separated by File.pathSeparator, with
                // empty trailing pieces dropped.
                val rawSecondaryStoragesArray = rawSecondaryStorages?.split(File.pathSeparator.toRegex())
                    ?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                Collections.addAll(sExternalStorages, *rawSecondaryStoragesArray ?: arrayOf())
            }

            // When this permission check passes, every environment-derived entry is discarded.
            // Only roots from getExternalStorageRoots can follow.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                sExternalStorages.clear()
            }

            val externalStoragePath = Environment.getExternalStorageDirectory().path
            // Adds readable directory roots that are not already listed and are not the primary
            // storage path.
            getExternalStorageRoots(context).forEach {
                val file = File(it)
                if (!sExternalStorages.contains(it) &&
                    file.canRead() &&
                    file.isDirectory &&
                    externalStoragePath != it
                ) {
                    sExternalStorages.add(it)
                }
            }
        }

        // Each entry overwrites the last, so sdCardPath ends up as the final candidate. An empty
        // list leaves its earlier value in place.
        sExternalStorages.forEach {
            sdCardPath = it
        }

        if (!sdCardPath.isEmpty()) {
            return File(sdCardPath)
        } else {
            return null
        }
    }

    /**
     * Get the Feedback Report File
     * which is used to store feedback report
     *
     * @param context
     * @return file where report is created
     */
    fun getFeedbackReportFile(context: Context): File {
        // The report lives in the cache dir, which is created if absent; an existing report file
        // is reused, not truncated.
        val cacheDir = File(getCacheDirPath(context))
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val feebbackReportFile = File(cacheDir.path, "FeedbackReport.txt")

        if (!feebbackReportFile.exists()) {
            feebbackReportFile.createNewFile()
        }

        return feebbackReportFile
    }

    fun listFiles(fileSource: StorageSDKFileSource, showHidden: Boolean): Single<List<FileWithSource>> {
        // The listing is deferred until subscription; see FileListSubscriber for filtering and
        // error handling.
        return Single.create(FileListSubscriber(fileSource, showHidden))
    }

    /**
     * Walks the folder and all its sub-folders: the folder itself comes first, then one batch of
     * files per folder visited.
     */
    fun getFilesInDirWithSubDirs(fileSource: StorageSDKFileSource, withHidden: Boolean): Observable<List<StorageSDKFile>> =
        getFileInfo(fileSource).map { listOf(it) }.toObservable()
            .concatWith(Observable.create(RecursiveFileLister(fileSource, withHidden)).map { batch -> batch.map { it.file } })

    fun collectFiles(
        storageSdkFileTree: StorageSDKFileTree,
        source: StorageSDKFileSource,
        listOfFilesAndSource: MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>
    ) {
        // A node with no children, whether a file or an empty folder, is collected as a leaf.
        // Otherwise recursion continues with a child source built from the child's name.
        if (storageSdkFileTree.children.isNullOrEmpty()) {
            listOfFilesAndSource.add(storageSdkFileTree.get() to source)
        } else {
            storageSdkFileTree.children?.forEach { child ->
                val f = child.get()
                val fs = source.children(f.name)
                collectFiles(child, fs, listOfFilesAndSource)
            }
        }
    }

    fun formatLabelWithDate(stringToAppend: String, l: Long): String {
        // The label is used as part of the format string.
        return String.format(stringToAppend + ": %s", formatDate(l))
    }

    /**
     * For example, a timestamp falls out as month-day-year, then a 12-hour time with the AM/PM
     * marker attached.
     */
    fun formatDate(l: Long): String {
        val date = Date(l)
        val sdf = SimpleDateFormat("MM-dd-yyyy, hh:mma", Lingver.getInstance().locale)
        return sdf.format(date)
    }

    @SuppressLint("ObsoleteSdkInt")
    fun getMountedDeviceInfo(): Pair<String, String> {
        val externalStoragePath: String
        try {
            // Drops the 9-character "/storage/" prefix, e.g. "/storage/1A2B-3C4D" gives
            // "1A2B-3C4D". An empty result from findExternalStoragePath makes substring throw,
            // which ends in an empty pair.
            externalStoragePath = FileUtils.findExternalStoragePath().substring(9)
        } catch (e: Exception) {
            return "" to ""
        }

        // Reads the whole output of the mount command as text and searches it line by line.
        val mountOutput = String(Runtime.getRuntime().exec("mount").inputStream.readBytes())

        var fileSystem = ""
        val mountLine = mountOutput.split("\n").find { it.contains(externalStoragePath) && it.contains("fs=") }
        if (mountLine != null) {
            // Captures the text after "fs=" up to the comma, e.g. "fs=vfat," yields "vfat"; when
            // nothing matches, the file system stays "".
            val groups = Regex("fs=(\\w+:?\\d*),").find(mountLine)?.groups
            if (groups != null && groups.size > 1) {
                groups[1]?.value?.let { fileSystem = it }
            }
        }

        return externalStoragePath to fileSystem
    }

    /**
     * @return File in cache dir
     */
    fun getSandboxFile(fileName: String, context: Context): File {
        // createNewFile leaves an existing file untouched, so repeated calls return the same file
        // with its contents.
        return File(getCacheDirPath(context), fileName).apply {
            createNewFile()
        }
    }

    fun getFileSizes(sourceFiles: MutableList<StorageSDKFileSource>): Single<MutableList<Long>> {
        // The sizes are computed when subscribed, on whatever scheduler the caller chooses.
        return Single.fromCallable(FileSizesCallable(sourceFiles))
    }

    /**
     * Pairs a file with its source so it can travel in a Parcel and be queued for audio playback.
     */
    class FileEntry(
            override val source: StorageSDKFileSource,
            val file: StorageSDKFile
    ) : Parcelable, AudioQueueItem {

        override val storageFile: StorageSDKFile
            get() = file

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel reads in this same order: source first, then file.
            dest.writeParcelable(source, flags)
            dest.writeParcelable(file, flags)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FileEntry> {

                override fun createFromParcel(parcel: Parcel) =
                        FileEntry(
                                parcel.readParcelable<StorageSDKFileSource>(StorageSDKFileSource::class.java.classLoader)!!,
                                parcel.readParcelable<StorageSDKFile>(StorageSDKFile::class.java.classLoader)!!
                        )

                override fun newArray(size: Int) = arrayOfNulls<FileEntry>(size)
            }

        }
    }

    fun getInternalTotalSpace(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        // Reports the full capacity, with no reserve subtracted.
        return stat.blockSizeLong * stat.blockCountLong
    }

    fun getTotalSpace(destinationDir: StorageSDKFileSource): Long {
        // Every java.io destination, including one on the SD card, is measured against internal
        // data storage.
        return if (destinationDir.isJavaIO) {
            getInternalTotalSpace()
        } else {
            return Single.create(VolumeByNameSubscriber(destinationDir.getVolumeDirForPath().name))
                .map(VolumeTotalSizeMapper::apply)
                .ioToMainSingle()
                .blockingGet()
        }
    }

    fun getVolumeFreeSpace(volumeName: String): Long {
        val res = Single.create(VolumeByNameSubscriber(volumeName))
            .map(VolumeFreeSizeFunction)
            .ioToMainSingle()
            .blockingGet()
        // Applies the same 50 MiB reserve as getInternalFreeSpace. For example, 60000000 free
        // bytes gives 7571200, and anything under the reserve gives 0.
        return if ((res - 52428800) >= 0) abs(res - 52428800) else 0
    }

    /**
     * @param filePath i.e. startsWith("//") e.g. //PartitionName/fsName/1stLevelFolder
     * @return first segment after the leading "//" e.g. PartitionName
     */
    fun getFirstPathSegment(filePath: String) = filePath.substring(startIndex = 2)
        .split(File.separator)
        .first()

    fun isInExternalStorage(destinationPath: String): Boolean {
        val externalStoragePath = Environment.getExternalStorageDirectory().absolutePath
        // A plain prefix test against the primary external storage path.
        return destinationPath.startsWith(externalStoragePath)
    }
}
