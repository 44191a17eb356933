@file:JvmName("ExtensionsKt")

package app.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Pair
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.gallery.model.FileItem
import app.media.AudioMetadata
import app.media.FileEntry
import app.media.ImageMetadata
import app.media.VideoMetadata
import app.media.songs.UsbAudioItem
import app.metadata.DrewMetaInfo
import app.metadata.StorageSdkFileStream
import app.oobe.request.OobeRequest
import app.storage.FileListPreferences
import app.storage.IgnoreCleanupResult
import app.storage.IsOobeResponse
import app.storage.OobeRegistrationMapper
import app.storage.OobeResponseMapper
import app.storage.SingleEventLiveData
import app.storage.TempFileCleaner
import app.storage.files.FileCreateOnSubscribe
import app.storage.files.FileCreateSimpleOnSubscribe
import app.storage.files.FileFoundMapper
import app.storage.files.FileInfoOnSubscribe
import app.storage.files.FileListOnSubscribe
import app.storage.files.FileNotFoundHandler
import app.storage.files.FileOperationResult
import app.storage.files.FileReadOnSubscribe
import app.storage.files.FileTreeInfoOnSubscribe
import app.storage.files.HiddenFolderCopyMapper
import app.storage.files.RenameOnSubscribe
import app.storage.files.SafFileNamesMapper
import app.storage.files.SafUniqueNameResolver
import app.storage.files.UniqueNameResolver
import app.storage.files.operations.saf.SafCopyCompleteHandler
import app.storage.files.operations.saf.SafCopyErrorHandler
import app.storage.files.operations.saf.SafCopyMapper
import app.storage.files.operations.saf.SafCopyResultCollector
import app.storage.files.operations.sdk.FileOperationTask
import app.storage.files.operations.sdk.FolderCreateOnSubscribe
import app.storage.files.operations.sdk.HiddenFolderCreateOnSubscribe
import app.storage.files.operations.sdk.SafRenameOnSubscribe
import app.storage.glide.GlideApp
import app.storage.glide.GlideRequests
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import com.evritia.exiv2jni.ParagonFile
import com.evritia.exiv2jni.ParagonFileInfo
import com.evritia.exiv2jni.ParagonFileType
import com.selnobex.pearl.R
import com.selnobex.tote.AppConstants
import com.selnobex.tote.dbinterface.DbRepositories
import com.selnobex.tote.network.ApiService
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.MusicService
import com.selnobex.tote.services.schedulers.NoUsageWorkRequest
import com.selnobex.tote.ui.appupdate.AppUpdateView
import com.selnobex.tote.ui.home.HomeView
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileOperationManager
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.IOErrors
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import com.yariksoffice.lingver.Lingver
import io.reactivex.ObservableEmitter
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import java.io.File
import java.net.IDN
import java.net.InetAddress
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sign
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import okhttp3.internal.and
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.parseHexDigit
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer as okioBuffer
import io.reactivex.Observable
import io.reactivex.Single
import org.jaudiotagger.audio.AudioFile
import org.jaudiotagger.audio.AudioHeader
import org.jaudiotagger.tag.FieldKey
import timber.log.Timber

/**
 * Simple extension function to dispose an RxJava object.
 */
fun Disposable.disposeOff() {
    if (!isDisposed) {
        dispose()
    }
}

/**
 * Clears the composite disposable and disposes it.
 */
fun CompositeDisposable.disposeOff() {
    // Clears held disposables before disposing the container, so none are left undisposed.
    clear()
    dispose()
}

fun Disposable.checkAndDispose() {
    if (!isDisposed) {
        dispose()
    }
}

/**
 * Method will return true if the provided file is an image file
 */
fun String.isImageFile() = FileExtensionUtils.getFileType(this) == FileExtensionUtils.FILE_TYPES.IMAGE

fun String.isVideoFile() = FileExtensionUtils.getFileType(this) == FileExtensionUtils.FILE_TYPES.VIDEO

fun String.isAudioFile() = FileExtensionUtils.getFileType(this) == FileExtensionUtils.FILE_TYPES.AUDIO

/**
 * Returns true if the file type of this name matches one of the document types by name.
 */
fun String.isDocumentFile(): Boolean {
    val fileTypeFromFilename = FileExtensionUtils.getFileType(this)
    // Type names are matched by name because the document values are a separate enum from
    // FILE_TYPES.
    return FileExtensionUtils.FILE_TYPE_DOCUMENTS.values()
            .filter { it.name == fileTypeFromFilename.name }
            .isNotEmpty()
}

fun String.isOtherFile() = when (FileExtensionUtils.getFileType(this)) {
    FileExtensionUtils.FILE_TYPES.OTHER -> true
    FileExtensionUtils.FILE_TYPES.APK_FILE -> true
    else -> false
}

/**
 * Method will be used to get an offline file of associated parent folder if exists.
 */
fun getOfflineFile(thefileToCheckFor: StorageSDKFileSource): File? {
    // A cache entry named like the file itself is preferred over any cached parent folder.
    val currenFolerFile = File(FileUtils.getRootCacheDir(), thefileToCheckFor.name)
    return if (currenFolerFile.exists()) {
        Timber.d("Offline file path " + currenFolerFile.absolutePath)
        currenFolerFile
    } else {
        var parentFolderRef = StorageSDKFileSource.storageSDKIOSource(thefileToCheckFor.path)
        val folderNamesHolder = Stack<String>()
        var folders: List<String> = folderNamesHolder
        if (parentFolderRef.path.isNotEmpty()) {
            folderNamesHolder.add(parentFolderRef.name)
            // Walks up to the root, collecting folder names from innermost to outermost; the list
            // is reversed afterwards so it reads root first.
            while (parentFolderRef.path != File.separator) {
                if (parentFolderRef.parent().name.isNotEmpty()) {
                    folderNamesHolder.add(parentFolderRef.parent().name)
                }
                parentFolderRef = parentFolderRef.parent()
            }
            folders = folders.asReversed()
        }
        var foundFile : File? = null
        while (folders.isNotEmpty()) {
            // The first name is dropped on every pass, so the search tries ever shorter paths
            // without their leading folders until one exists in the cache.
            folders = folders.drop(1).asArrayList()
            val fullpath = if (folders.size == 1) {
                File.separator + folders[0]
            } else {
                File.separator + TextUtils.join(File.separator, folders)
            }
            // Reaching the root alone means no cached folder was found, so null is returned.
            if (fullpath != File.separator) {
                val folderSource = StorageSDKFileSource.storageSDKIOSource(fullpath)
                val folderPath = File(FileUtils.getRootCacheDir().absolutePath + File.separator + folderSource.path)
                if (folderPath.exists()) {
                    foundFile = folderPath
                    break
                }
            } else {
                foundFile = null
                break
            }
        }
        foundFile
    }
}

/**
 * This method will return true if the list
 * is null or empty
 */
fun <E> List<E>?.isNullOrEmpty(): Boolean = this?.isEmpty() != false

/**
 * Copies the list into a new [ArrayList].
 */
fun <E> List<E>.asArrayList(): ArrayList<E> {
    val list = ArrayList<E>()
    list.addAll(this)
    return list
}

fun <E> List<E>.toStack(): Stack<E> {
    val stack = Stack<E>()
    for (item in this) {
        stack.add(item)
    }
    return stack
}

val Any.classSimpleName: String
    get() = this::class.java.simpleName

val Any.hexAddress: String
    get() = Integer.toHexString(System.identityHashCode(this))

/**
 * Returns the value of the system property [propertyName] as a long, or [defaultValue]
 * if the property is not set.
 *
 * If the property is not a valid long value, or its value does not fit between [min] and [max]
 * values, an [IllegalStateException] is thrown.
 */
fun getLongProperty(propertyName: String, defaultValue: Long, min: Long = 1, max: Long = Long.MAX_VALUE): Long {
    // A missing property returns the default without range checks, so the default may lie outside
    // min..max.
    val value = j0.a.u0.r.a(propertyName) ?: return defaultValue
    val parsed = value.toLongOrNull()
            ?: error("System property '$propertyName' has unrecognized value '$value'")
    if (min > parsed || max < parsed) {
        error("System property '$propertyName' should be in range $min..$max, but is '$parsed'")
    }
    return parsed
}

/**
 * Returns the value of the system property [propertyName] as an int, or [defaultValue]
 * if the property is not set.
 *
 * If the property is not a valid value, or its value does not fit between [min] and [max]
 * values, an [IllegalStateException] is thrown.
 */
fun getIntProperty(propertyName: String, defaultValue: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int = getLongProperty(propertyName, defaultValue.toLong(), min.toLong(), max.toLong()).toInt()

fun isSdkAtLeast(sdkInt: Int) = Build.VERSION.SDK_INT >= sdkInt

fun Context.isOreoPlus(): Boolean = true

fun Configuration.getLocaleCompat(): Locale = if (isSdkAtLeast(Build.VERSION_CODES.N)) {
    locales.get(0)
} else {
    locale
}

/**
 * Checks whether the given permission is granted.
 */
fun Context.isPermissionProvided(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Resolves the color resource referenced by the theme attribute [attr].
 */
fun Context.getAttrColorId(attr: Int): Int {
    val typedValue = TypedValue()
    // Resolving references means the resource id is returned, not the raw value; an unresolved
    // attribute gives 0.
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

fun Context.getAttrColor(attr: Int): Int = ContextCompat.getColor(this, getAttrColorId(attr))

/**
 * Convert a single value to RxJava Single object
 */
fun <E> E.toSingle(): Single<E> = Single.just(this)

/**
 * Extension fun for audio metaData extraction
 * Returns duration in millisecs
 */
fun DrewMetaInfo.getAudioMetadata(): AudioMetadata {
    val audioMetadata = AudioMetadata()
    metadata?.directories?.forEach { directory ->
        directory.tags?.forEach { tag ->
            if (tag.tagName.trim().toLowerCase().contains("duration")) {
                val durationString = directory.getString(tag.tagType)
                try {
                    val timings = durationString
                            .split(":".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    // The value must be "h:m:s"; other forms throw here and leave duration unset.
                    // "0:03:25" gives 205000 ms.
                    audioMetadata.duration = (timings[2].toInt() * 1000 + timings[1].toInt() * 60 * 1000 + timings[0].toInt() * 60 * 60 * 1000).toLong()
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            }
        }
    }
    return audioMetadata
}

/**
 * Extension fun for image metaData extraction, reads width and height.
 */
fun DrewMetaInfo.getImageMetadata(): ImageMetadata {
    val imageMetadata = ImageMetadata()
    metadata?.directories?.forEach { directory ->
        directory?.tags?.forEach {
            if (it.tagName.trim().toLowerCase().contains("height")) {
                // Every tag whose name contains "height" or "width" is applied, so a later
                // matching tag overwrites an earlier one.
                imageMetadata.height = directory.getString(it.tagType).toInt()
            }
            if (it.tagName.trim().toLowerCase().contains("width")) {
                imageMetadata.width = directory.getString(it.tagType).toInt()
            }
        }
    }
    return imageMetadata
}

/**
 * Extension fun for video metaData extraction
 * it will return video duration in millisecs
 */
fun DrewMetaInfo.getVideoMetadata(): VideoMetadata {
    val videoMetadata = VideoMetadata()
    metadata?.directories?.forEach { directory ->
        directory.tags?.forEach { tag ->
            if (tag.tagName.trim().toLowerCase().contains("duration")) {
                val value = directory.getString(tag.tagType)
                if (value.contains(":")) {
                    val timeElements = value.split(":")
                    when {
                        timeElements.size == 3 -> {
                            try {
                                val duration = value.split(":".toRegex())
                                val timings = (duration.dropLastWhile { it.isEmpty() }).toTypedArray()
                                // Three parts are read as hours, minutes and seconds; "1:02:03"
                                // gives 3723000 ms.
                                videoMetadata.duration = (timings[2].toInt() * 1000 + timings[1].toInt() * 60 * 1000 + timings[0].toInt() * 60 * 60 * 1000).toLong()
                            } catch (ex: Exception) {
                                Timber.e(ex)
                            }
                        }
                        timeElements.size == 2 -> {
                            try {
                                val duration = value.split(":".toRegex())
                                val timings = (duration.dropLastWhile { it.isEmpty() }).toTypedArray()
                                // Two parts are read as minutes and seconds; "3:25" gives 205000
                                // ms.
                                videoMetadata.duration = (timings[1].toInt() * 1000 + timings[0].toInt() * 60 * 1000).toLong()
                            } catch (ex: Exception) {
                                Timber.e(ex)
                            }
                        }
                        else -> {
                            Timber.e("There duration is invalid.")
                            videoMetadata.duration = 0L
                        }
                    }
                } else {
                    // A value without ':' is taken as whole seconds; a non-number throws here,
                    // outside any catch.
                    videoMetadata.duration = value.toLong() * 1000
                }
            }
        }
    }
    return videoMetadata
}

/**
 * Method will be used to set the visibility of the view.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Enables or disables the view group and all of its children recursively.
 */
fun ViewGroup.setEnableWithChildren(enable: Boolean) {
    isEnabled = enable
    for (index in 0 until childCount) {
        val view = getChildAt(index)
        view.isEnabled = enable
        if (view is ViewGroup) {
            view.setEnableWithChildren(enable)
        }
    }
}

val Activity.rootView: ViewGroup
    get() {
        val androidContent = findViewById<View>(android.R.id.content) as ViewGroup
        // Goes two levels above the content frame, so the result also holds the window decor
        // around the layout.
        return androidContent.parent.parent as ViewGroup
    }

fun getStatusBarHeight(context: Context): Int {
    var result = 0
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    // Zero is returned when the platform does not define the dimension.
    if (resourceId > 0) result = context.resources.getDimensionPixelSize(resourceId)
    return result
}

/**
 * Method will return the android file uri for API based file uri
 */
fun File.getUri(context: Context): Uri = FileProvider.getUriForFile(context, "com.selnobex.pearl", this)

/**
 *  Returns true if the tag name is the title tag.
 */
inline val String.isTitleFromRxNdk: Boolean
    get() = this.trim().toLowerCase() == "title"

/**
 *  Returns true if the tag name is the artist tag.
 */
inline val String.isArtistNameFromRxNdk: Boolean
    get() = this.trim().toLowerCase() == "artist"

/**
 *  Returns true if the tag name is the album tag.
 */
inline val String.isAlbumNameFromRxNdk: Boolean
    get() = this.trim().toLowerCase() == "album"

/**
 *  Returns true if the tag name is the genre tag.
 */
inline val String.isGenreFromRxNdk: Boolean
    get() = this.trim().toLowerCase() == "genre"

/**
 *  Returns true if the tag name is the album art tag.
 */
inline val String.isAlbumArtPathFromRxNdk: Boolean
    get() = this.trim().toLowerCase() == "apic"

/**
 *  Returns true if the tag name is the duration tag.
 */
inline val String.isDurationFromRxNdk: Boolean
    get() = this.trim().toLowerCase() == "durationseconds"

/**
 *  Method will return LiveData with Single Event
 */
fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    val result = SingleEventLiveData<T>()
    // Every value of the source is passed on, and SingleEventLiveData decides how often observers
    // get it.
    result.addSource(this) { result.value = it }
    return result
}

/**
 * This extension function will get file name from the tree file path.
 */
fun String?.extractTreeFileName(): String {
    return try {
        // Takes the text before "tote_file_tree__" and drops everything up to the first '_'; a
        // string without '_' is kept whole.
        return this?.substringBefore("tote_file_tree__")?.let { it.substring(it.indexOf("_") + 1) } ?: ""
    } catch (ex: Exception) {
        Timber.e(ex)
        ""
    }
}

/**
 * Hashes the string with SHA-256 and returns it as lowercase hex.
 */
fun String.sha1RandomName(): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))
    var result = ""
    for (byte in digest) {
        // Each byte is written as two lowercase hex digits, giving 64 characters for the 32 byte
        // SHA-256 digest.
        result += "%02x".format(byte)
    }
    return result
}

fun String.openAsWebURL(context: Context) {
    try {
        // The intent fails with no activity to handle it, and a toast is shown instead.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
    } catch (e: ActivityNotFoundException) {
        UiUtils.showToast(context, context.getString(R.string.no_web_browser_installed))
    }
}

fun AudioFile.fillTrackInfo(usbAudioItem: UsbAudioItem) : UsbAudioItem {
    val fieldKey = FieldKey.TITLE
    try {
        // All tags are read only when a tag block exists; an exception from any read is logged and
        // the item is returned as filled so far.
        if (tag != null) {
            usbAudioItem.genreName = tag.getFirst(FieldKey.GENRE)
            usbAudioItem.albumName = tag.getFirst(FieldKey.ALBUM)
            // The artist comes from the album artist field, not the track artist.
            usbAudioItem.artistName = tag.getFirst(FieldKey.ALBUM_ARTIST)
            usbAudioItem.isSongMetaTagsReady = true
            val audioHeader: AudioHeader = this.audioHeader
            usbAudioItem.duration = TimeUnit.SECONDS.toMillis(audioHeader.trackLength.toLong())
            val title = tag.getFirst(fieldKey)
            // A blank title keeps whatever song name the item had before.
            if (!(title == null || title.isBlank())) {
                usbAudioItem.songName = tag.getFirst(fieldKey)
            }
            val year = tag.getFirst(FieldKey.YEAR)
            if (year != null) {
                usbAudioItem.year = year
            }
        }
    } catch (ex: Exception) {
        Timber.e(ex)
    }
    return usbAudioItem
}

/**
 * Splits a "$#$" separated mapping into its two parts, or returns the mapping alone.
 */
fun parseMappingPair(mapping: String): kotlin.Pair<String?, String> {
    if (mapping.contains("\$#\$")) {
        // Blank parts are dropped, so "a$#$b" gives a to b while "$#$b" falls back to the whole
        // mapping.
        val parts = mapping.split("\$#\$").filter { !it.isBlank() }
        if (parts.size == 2) {
            return parts[0] to parts[1]
        }
    }
    return null to mapping
}

/**
 * Returns a name starting with [name] and ending with [endWith] that does not clash
 * with the matching entries of [allFilesFolders].
 */
fun filterByName(allFilesFolders: List<String?>, name: String, endWith: String?, withMapping: Boolean): String {
    // With a mapping, whole names are compared; without it, names are compared without extension
    // and the extension must equal endWith.
    val matchingNames = allFilesFolders.filter { item ->
        if (withMapping) {
            item != null && item.startsWith(name)
        } else {
            val pair = item?.separateNameAndExtention()
            pair != null && pair.first.startsWith(name) && pair.second == endWith
        }
    }
    var itr = 0
    var filteredNamesHolder: String? = null
    fun function(): List<String?> {
        itr += 1
        // The first try is name itself, then name2, name3 and so on until no matching entry uses
        // it.
        filteredNamesHolder = if (itr == 1) name else name + itr
        return matchingNames.filter { item ->
            if (withMapping) {
                item == filteredNamesHolder
            } else {
                item?.separateNameAndExtention()?.first == filteredNamesHolder
            }
        }
    }
    // The loop body is empty because function advances the candidate on every call.
    while (function().isNotEmpty()) {
    }
    // endWith is joined as text, so a null endWith adds "null" to the result.
    return filteredNamesHolder + endWith
}

fun Iterable<FileEntry>.usbTypeToGalleryImage(locale: Locale, volumeName: String): List<FileItem> {
    val dayFormat = createDayMonthYearFormat(locale)
    val monthFormat = createMonthYearFormat(locale)
    val yearFormat = createYearFormat(locale)
    return map { fileEntry ->
        FileItem(
                isExternalFile = true,
                rawPath = fileEntry.getStorageSdkSourceFilePath(volumeName),
                name = fileEntry.name,
                timestampMilliSeconds = fileEntry.lastModifiedMilliseconds,
                size = fileEntry.size
        ).apply {
            val date = Date(timestampMilliSeconds).run {
                Triple(
                        dayFormat.format(this), //day
                        monthFormat.format(this), //month
                        yearFormat.format(this) //year
                )
            }
            setDay(date.first.toUpperCase())
            setMonth(date.second.toUpperCase())
            setYear(date.third.toUpperCase())
        }
    }
}

/**
 * Returns a date format like "26 May 2018".
 */
fun createDayMonthYearFormat(locale: Locale) = SimpleDateFormat("d MMMM yyyy", locale)

/**
 * Returns a date format like "May 2018".
 */
fun createMonthYearFormat(locale: Locale) = SimpleDateFormat("MMMM yyyy", locale)

/**
 * Returns a date format like "2018".
 */
fun createYearFormat(locale: Locale) = SimpleDateFormat("yyyy", locale)

/**
 * Will print message in corresponding localized languages.
 * Words starting with "$" are action codes that get replaced by their label.
 */
fun localizeMessage(message: String, resources: Resources): String {
    var resultStatement = ""
    message.split(" ").forEach { item ->
        resultStatement += if (item.contains("\$")) {
            // The '$' is removed and the rest must be an integer, or toInt throws; "$2" becomes
            // the copy label.
            val actionCode = item.removeRange(0, 1).toInt()
            val ending = when (actionCode) {
                // Operation labels such as move, copy or backup get ": " so the detail that
                // follows reads as their subject.
                1, 2, 3, 4, 8, 18 -> ": "
                else -> ""
            }
            " ${resources.getString(actionCode.actionLabelRes())}$ending"
        } else {
            " $item"
        }
    }
    // Every word is added with a leading space, so only the first one needs trimming.
    return resultStatement.trimStart()
}

/**
 * Maps an action or unit code to its label string resource.
 */
fun Int.actionLabelRes(): Int = when (this) {
    25 -> R.string.label_saving
    100 -> R.string.label_empty
    1 -> R.string.action_move
    2 -> R.string.action_copy
    3 -> R.string.action_delete
    4 -> R.string.action_duplicate
    5 -> R.string.action_firmware
    6 -> R.string.action_battery_level
    7 -> R.string.action_low_storage_level
    8 -> R.string.action_backup
    9 -> R.string.label_completed
    10 -> R.string.label_cancelled
    11 -> R.string.action_failed
    12 -> R.string.label_low
    13 -> R.string.label_critical
    14 -> R.string.label_item
    15 -> R.string.label_items
    16 -> R.string.label_remaining
    17 -> R.string.label_version
    18 -> R.string.label_restore
    20 -> R.string.label_storage_units_bytes
    21 -> R.string.label_storage_units_kb
    22 -> R.string.label_storage_units_mb
    23 -> R.string.label_storage_units_gb
    else -> R.string.label_none
}

fun isSingleItem(count: Int): Boolean = count == 1

fun DbRepositories.fetchUsage(list: MutableList<StorageSDKFileSource>, isRefresh: Boolean = true): Single<*> = usageAsync(list, isRefresh)

fun HomeView.showRefreshing(refreshing: Boolean = true) {
    setRefreshing(refreshing)
}

fun HomeView.displayItems(list: List<*>, append: Boolean = false, scroll: Boolean = true) {
    showItems(list, append, scroll)
}

fun AppUpdateView.updateState(message: String, isError: Boolean = false, version: String = "", isMandatory: Boolean = false) {
    showUpdateState(message, isError, version, isMandatory)
}

fun FileOperationManager.FileOperationProvider.notifyOperationError(message: String, errors: IOErrors? = null) {
    // errors is ignored, so the provider always gets null.
    onOperationError(message, null)
}

/**
 * Splits the results into succeeded sources and failed pairs and reports them to the listener.
 */
fun FileOperationListener.onOperationComplete(
        sourceFiles: List<StorageSDKFileSource>,
        list: List<Pair<StorageSDKFileSource, StorageSDKError>>,
        source: StorageSDKFileSource?,
        exception: Exception?
) {
    // Each pair goes to exactly one list, based on its error flag.
    val successFiles = list.filter { it.second.isNoError }.map { it.first }
    val failedFiles = list.filter { !it.second.isNoError }
    onFilesProcessed(sourceFiles, successFiles, failedFiles, source, exception)
}

fun FileOperationListener.notifyOperationFailed(
        list: List<StorageSDKFileSource>,
        list1: List<StorageSDKFileSource>,
        source: StorageSDKFileSource? = null,
        exception: Exception? = null
) {
    onFilesFailed(list, list1, source, null)
}

fun FileOperationListener.notifyFilesProcessed(
        list: List<StorageSDKFileSource>,
        list1: List<StorageSDKFileSource>? = null,
        list2: List<Pair<StorageSDKFileSource, StorageSDKError>>? = null,
        source: StorageSDKFileSource? = null,
        exception: Exception? = null
) {
    onFilesProcessed(list, list1, list2, source, null)
}

fun Job.addCompletionHandler(cancellingOnly: Boolean = false, immediate: Boolean = true, handler: (Throwable?) -> Unit): DisposableHandle =
        invokeOnCompletion(cancellingOnly, immediate, handler)

/**
 * Method will be used to cast the collection to audio queue items.
 */
fun castTo(list: ArrayList<*>): ArrayList<AudioQueueItem> {
    val result = ArrayList<AudioQueueItem>()
    for (item in list) {
        // Every element must be an AudioQueueItem, or the cast throws ClassCastException.
        result.add(item as AudioQueueItem)
    }
    return result
}

/**
 * Returns the later of creation and modification time of the file.
 */
val StorageSDKFile.modifiedDate: Long
    get() = Math.max(getOption(StorageSDKFile.FILE_OPTIONS.TIME_CREATION),
            getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))

val StorageSDKFile.size: Long
    get() = getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)

fun isLocalStoragePath(source: StorageSDKFileSource): Boolean = FileUtils.isLocalStoragePath(source.path)

fun isLocalStorageSource(source: StorageSDKFileSource): Boolean = FileUtils.isLocalStorageSource(source)

fun isRemovableStoragePath(source: StorageSDKFileSource): Boolean = FileUtils.isRemovableStoragePath(source.path)

/**
 * Returns the path of this source without its volume folder.
 */
fun StorageSDKFileSource.getPathWithoutVolume(): String {
    var tempDir = this
    // Climbs until the parent is the root, so tempDir is the volume folder; its path is then cut
    // out of this path.
    while (!tempDir.parent().isRoot) {
        tempDir = tempDir.parent()
    }
    return path.replace(tempDir.path, "")
}

/**
 * Returns the top folder below the root that contains this source.
 */
fun StorageSDKFileSource.getVolumeDirForPath(): StorageSDKFileSource {
    var tempDir = this
    while (!tempDir.parent().isRoot) {
        tempDir = tempDir.parent()
    }
    return tempDir
}

fun StorageSDKFileSource.getParagonFile(it: StorageSDKFile, uri: Uri): ParagonFile {
    val fileType = if (name.isAudioFile()) ParagonFileType.AUDIO else ParagonFileType.IMAGE_VIDEO
    val info: ParagonFileInfo = ParagonFile.createStorageSdkFile(it.name, it.size, path, fileType, uri)
    return ParagonFile(info, StorageSdkFileStream(this, info))
}

fun getFileInfo(fileSource: StorageSDKFileSource): Single<StorageSDKFile> = Single.create(FileInfoOnSubscribe(fileSource))

fun getFileList(fileSource: StorageSDKFileSource, showHiddenFiles: Boolean = FileListPreferences.showHiddenFiles): Single<List<StorageSDKFile>> =
        Single.create(FileListOnSubscribe(fileSource, showHiddenFiles))

fun getFileTreeInfo(rootFolder: StorageSDKFileSource): Single<StorageSDKFileTreeInfo> = Single.create(FileTreeInfoOnSubscribe(rootFolder))

/**
 * Emits [sourcePath] once its file info could be read.
 */
fun verifyFileSource(sourcePath: StorageSDKFileSource): Single<StorageSDKFileSource> = getFileInfo(sourcePath).map { sourcePath }

fun isFileExist(fileSource: StorageSDKFileSource): Single<Boolean> = getFileInfo(fileSource).map(FileFoundMapper).onErrorReturn(FileNotFoundHandler)

/**
 * Keeps the paths that exist; type 1 checks through the storage sdk, types 0 and 2 through java io.
 */
fun filterExistingFiles(list: List<Any?>, sourceType: Int): List<Any?> = list.filter { path ->
    when (sourceType) {
        // blockingGet() blocks until the check finishes, so this filter must not run on the main thread.
        1 -> isFileExist(StorageSDKFileSource.storageSDKIOSource(path.toString())).blockingGet()
        0, 2 -> isFileExist(StorageSDKFileSource.javaIOSource(path.toString())).blockingGet()
        else -> true
    }
}

fun createFile(filePath: StorageSDKFileSource): Single<StorageSDKFileSource> {
    val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, filePath.name)
            .generate()
    return if (FileUtils.isLocalStorageSource(filePath)) {
        createLocalFile(filePath, file)
    } else {
        createSdkFile(filePath, file)
    }
}

fun createFolder(folderPath: StorageSDKFileSource): Single<StorageSDKFileSource> {
    val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, folderPath.name)
            .generate()
    return if (FileUtils.isLocalStorageSource(folderPath)) {
        createLocalFile(folderPath, file)
    } else {
        createSdkFile(folderPath, file)
    }
}

fun createSdkFile(folderSource: StorageSDKFileSource, file: StorageSDKFile): Single<StorageSDKFileSource> =
        Single.create(FileCreateSimpleOnSubscribe(folderSource, file))

fun createLocalFile(folderSource: StorageSDKFileSource, file: StorageSDKFile): Single<StorageSDKFileSource> =
        Single.create(FileCreateOnSubscribe(folderSource, file))

fun createFolderIfNotExists(filePath: StorageSDKFileSource): Single<StorageSDKFileSource> = Single.create(FolderCreateOnSubscribe(filePath))

fun createHiddenFolderIfNotExists(filePath: StorageSDKFileSource): Single<StorageSDKFileSource> =
        Single.create(HiddenFolderCreateOnSubscribe(filePath))

fun copyToHiddenFolder(file: List<StorageSDKFileSource>, destination: StorageSDKFileSource, isMoveOperation: Boolean): Single<Boolean> =
        createHiddenFolderIfNotExists(destination).flatMap(HiddenFolderCopyMapper(file, isMoveOperation)).map { true }

fun getUniqueFileName(destination: DocumentFile, fileName: String, isFolder: Boolean): Single<String> =
        Single.just(Unit).map(SafFileNamesMapper(destination)).subscribeOn(Schedulers.io()).flatMap(SafUniqueNameResolver(fileName, isFolder))

fun getUniqueFileName(destination: StorageSDKFileSource, fileName: String, isFolder: Boolean): Single<String> =
        getFileList(destination).subscribeOn(Schedulers.io()).flatMap(UniqueNameResolver(fileName, isFolder))

fun renameSafDirectory(currentSAFDocumentFile: DocumentFile, dirName: String, oldName: String): Single<String> =
        Single.create(SafRenameOnSubscribe(currentSAFDocumentFile, oldName, dirName))

fun renameFile(selectedFile: StorageSDKFileSource, newName: String): Observable<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> =
        Observable.create(RenameOnSubscribe(selectedFile, newName))

fun readFileBytes(fileSource: StorageSDKFileSource, offset: Long, length: Int, byte: ByteArray, byteOffset: Int): Single<ByteArray> =
        Single.create(FileReadOnSubscribe(fileSource, offset, byte, byteOffset, length))

fun executeFileOperation(list: List<StorageSDKFileSource>, listener: FileOperationListener?) {
    FileOperationTask(list, listener).executeAsync()
}

fun copyFilesToSAF(selectedFiles: List<StorageSDKFileSource>, destinationSAFDocumentFile: DocumentFile,
                   context: Context, listener: FileOperationListener?) {
    val list = ArrayList<Pair<StorageSDKFileSource, StorageSDKError>>()
    Observable.fromIterable(selectedFiles)
            .flatMapSingle(SafCopyMapper(destinationSAFDocumentFile, context))
            .subscribe(SafCopyResultCollector(list), SafCopyErrorHandler(listener, selectedFiles), SafCopyCompleteHandler(listener, list))
}

fun doRegistration(apiService: ApiService, firstName: String, lastName: String, oobeRequest: OobeRequest,
                   optInOut: String): Single<Boolean> {
    val locale = Lingver.getInstance().getLocale()
    val language = locale.language + "-" + locale.country
    // serial number without leading zeros
    val serialNumber = Regex("^0+").replace(oobeRequest.serialNumber, "")
    val country = Lingver.getInstance().getLocale().country
    return apiService.doRegistration(language, serialNumber, oobeRequest.productCode, firstName, lastName,
            oobeRequest.email, country, "na", optInOut, "00001")
            .map(OobeResponseMapper(oobeRequest))
            .flatMap(OobeRegistrationMapper(apiService, oobeRequest))
            .map(IsOobeResponse)
}

/**
 * Schedules the no usage notification work, only for the EMPOWERDRIVE flavor.
 */
fun scheduleNoUsageNotification() {
    // REPLACE restarts the 90 day delay on every call, so the notice only fires after 90 days
    // without a new call.
    if (AppConstants.flavor == AppConstants.Flavor.EMPOWERDRIVE) {
        val workRequest = OneTimeWorkRequest.Builder(NoUsageWorkRequest::class.java)
                .setInitialDelay(90L, TimeUnit.DAYS)
                .addTag("NO_USAGE_NOTIFICATION")
                .build()
        // The tag and the unique work name are the same, so the work can be found or cancelled by
        // either one.
        WorkManager.getInstance().enqueueUniqueWork("NO_USAGE_NOTIFICATION", ExistingWorkPolicy.REPLACE, workRequest)
    }
}

@SuppressLint("CheckResult")
fun Context.clearCacheDirForTempFiles(fileName: String) {
    // A failed cleanup is ignored, so the call never signals an error.
    Single.just(Unit).map(TempFileCleaner(this, fileName)).onBackground().subscribe(IgnoreCleanupResult)
}

/**
 * This extension function will be invoked to add the disposable to the composite disposable if present.
 */
fun CompositeDisposable?.add(disposable: Disposable) {
    // Does nothing when the composite is null.
    this?.add(disposable)
}

/**
 * This extension function will be invoked to send the action to Music service.
 */
fun Context.sendMusicServiceIntent(action: String) {
    startService(Intent(this, MusicService::class.java).also {
        it.action = action
    })
}

fun ImageView.glide(): GlideRequests = GlideApp.with(context.applicationContext)

/**
 * Shows the drawable matching the file type of [fileName]; empty names get [defaultDrawable].
 */
fun setFileTypeImage(view: ImageView, fileName: String?, defaultDrawable: Drawable?, alternateDrawable: Drawable?) {
    if (fileName == null || fileName.isEmpty()) {
        view.setImageDrawable(defaultDrawable)
    } else {
        // Types other than ordinals 0 and 1 leave the current image unchanged.
        when (FileExtensionUtils.getFileType(fileName).ordinal) {
            0 -> view.setImageDrawable(defaultDrawable)
            1 -> view.setImageDrawable(alternateDrawable)
        }
    }
}

fun Single<Boolean>?.showFetchingDialog(view: View) {
    var disposable: Disposable? = null
    val dialog = ProgressDialog(view.context)
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    dialog.setMessage(view.resources.getString(R.string.fetching_songs))
    // Dismissing the dialog, including by the user, disposes the work.
    dialog.setOnDismissListener { disposable?.dispose() }
    disposable = this?.doOnSubscribe { dialog.show() }?.doFinally { dialog.dismiss() }?.subscribe({ }, { })
}

/**
 * This extension methdo will separate file name and extension from storage sdk file object.
 */
fun StorageSDKFile.separateNameAndExtention() : kotlin.Pair<String, String> {
    if (isDirectory) {
        return kotlin.Pair(this.name, "")
    }
    return this.name.separateNameAndExtention()
}

/**
 * This extension method will separate file name and extension from storage sdk file source object.
 */
fun StorageSDKFileSource.separateNameAndExtention() : kotlin.Pair<String, String> {
    return name.separateNameAndExtention()
}

/**
 * This extension method will separate file name and extension from a string.
 */
fun String.separateNameAndExtention() : kotlin.Pair<String, String> {
    val offsetIndex = lastIndexOf(".")
    val fileName : String
    val fileExt : String
    // A leading dot, as in ".nomedia", counts as a plain name with no extension.
    if (offsetIndex == -1 || offsetIndex == 0) {
        fileExt = ""
        fileName = this
    } else {
        fileExt = substring(offsetIndex) // typically .pdf
        fileName = substring(0, offsetIndex) // typically file name
    }
    return kotlin.Pair(fileName, fileExt)
}

/**
 * Checks whether [this] contains any of the given [characters].
 */
fun String.containsAnyOf(characters: Array<Char>): Boolean {
    for (character in toCharArray()) {
        if (characters.contains(character)) {
            return true
        }
    }
    return false
}

fun <T> Single<T>.obsMainSubsIO(): Single<T> = observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

fun <T> Single<T>.obsMainSubsMain(): Single<T> = observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.onBackground(): Observable<T> {
    return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Single<T>.onBackground(): Single<T> {
    return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Single<T>.onComputationBackground(): Single<T> {
    return subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Values sent after disposal are dropped, not delivered late.
 */
fun <T> SingleEmitter<T>.onSuccessIfNotDisposed(value: T) {
    if (!isDisposed) {
        onSuccess(value)
    }
}

fun <T> SingleEmitter<T>.safeOnSuccess(value: T) {
    if (!isDisposed) {
        onSuccess(value)
    }
}

fun <T> SingleEmitter<T>.safeOnError(error: Throwable) {
    // Errors after disposal are dropped here, not sent to the global error handler.
    if (!isDisposed) {
        onError(error)
    }
}

fun <T> ObservableEmitter<T>.safeOnComplete() {
    if (!isDisposed) {
        onComplete()
    }
}

fun <T> ObservableEmitter<T>.safeOnError(error: Throwable) {
    if (!isDisposed) {
        onError(error)
    }
}

fun <T> ObservableEmitter<T>.safeOnNext(value: T) {
    if (!isDisposed) {
        onNext(value)
    }
}

infix fun Float.roundToDecimals(decimals: Int): Double =
        Math.round(10.0.pow(decimals) * this) / 10.0.pow(decimals)

/**
 * Method will be used to format bytes in Kb, Mb, Gb, Tb
 */
fun formatBytesWithUnit(bytes: Long): Pair<String, Int> {
    val sizeInBytes = bytes.toFloat()
    val sizeInKb = sizeInBytes / 1024F
    val sizeInMb = sizeInKb / 1024F
    val sizeInGb = sizeInMb / 1024F
    val sizeInTb = sizeInGb / 1024F
    val formatter: NumberFormat = NumberFormat.getInstance()
    // Units are tried from largest to smallest, so the first unit where the value is at least 1
    // wins; 1536 bytes gives "1.5" with code 21.
    if (sign(sizeInTb) != sign(0F) && sizeInTb >= 1) return Pair(formatter.format(sizeInTb roundToDecimals 2), 24)
    if (sign(sizeInGb) != sign(0F) && sizeInGb >= 1) return Pair(formatter.format(sizeInGb roundToDecimals 2), 23)
    if (sign(sizeInMb) != sign(0F) && sizeInMb >= 1) return Pair(formatter.format(sizeInMb roundToDecimals 2), 22)
    if (sign(sizeInKb) != sign(0F) && sizeInKb >= 1) return Pair(formatter.format(sizeInKb roundToDecimals 2), 21)
    // Code 20 marks bytes; the float conversion means very large counts lose precision.
    return Pair(formatter.format(sizeInBytes / 1F roundToDecimals 2), 20)
}

fun formatBytesInUnit(bytes: Long): kotlin.Pair<String, Int> = DecimalFormat("0.0").run {
    val size = bytes.toFloat()
    when {
        // Anything under 1 MB, zero included, is shown in KB, so 512 bytes is "0.5"; 21 to 24 are
        // unit codes read by actionLabelRes.
        size < 1048576F -> format(size / 1024F) to 21
        size < 1073741824F -> format(size / 1048576F) to 22
        size < 1099511627776F -> format(size / 1073741824F) to 23
        size < 1125899906842624F -> format(size / 1099511627776F) to 24
        else -> bytes.toString() to 20
    }
}

fun formatFileSize(bytes: Long, resources: Resources): String {
    // Zero and negative sizes stop here because log10 of them is not finite.
    if (bytes <= 0) return "0"
    val units = arrayOf(resources.getString(R.string.label_storage_units_bytes), resources.getString(R.string.label_storage_units_kb), resources.getString(R.string.label_storage_units_mb), resources.getString(R.string.label_storage_units_gb), resources.getString(R.string.label_storage_units_tb))
    // digitGroups is the power of 1024 below bytes; 1536 gives 1, so "1.5" and the KB label.
    val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(bytes / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
}

/**
 * Formats milliseconds as hh:mm:ss.
 */
fun formatMillisToTime(millis: Long): String = String.format("%02d:%02d:%02d",
        TimeUnit.MILLISECONDS.toHours(millis),
        TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
        TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))

/**
 * Formats nanoseconds right aligned in seconds, milliseconds or microseconds.
 */
fun formatDuration(ns: Long): String {
    val value = when {
        // Negative values subtract half a unit so the division, which truncates toward zero,
        // rounds half away from zero.
        ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
        ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
        ns <= 0 -> "${(ns - 500) / 1000} \u00b5s"
        // Values from 999_500 upward would round to 1000 µs, so they move to the next unit;
        // 999_499 shows "999 µs".
        ns < 999_500 -> "${(ns + 500) / 1000} \u00b5s"
        ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
        else -> "${(ns + 500_000_000) / 1_000_000_000} s "
    }
    // Pads the text to six characters on the left so columns line up; seconds carry a trailing
    // space to match the "ms" width.
    return String.format("%6s", value)
}

/**
 * Modulo that never returns a negative value.
 */
fun positiveModulo(value: Int, modulus: Int): Int {
    val remainder = value % modulus
    // Kotlin % keeps the sign of value, so -1 % 5 is -1 and becomes 4 here.
    return if (remainder < 0) remainder + modulus else remainder
}

/**
 * Swaps the byte order of [value].
 */
fun reverseBytes(value: Int): Int =
        (value and 0xff shl 24) or ((value and -0x1000000 ushr 24) or (value and 0xff0000 ushr 8) or (value and 0xff00 shl 8))

fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) {
            return false
        }
    }
    return true
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // offset or byteCount is negative when either value is negative, so one test covers both
    // signs.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

fun Sink.buffer(): BufferedSink = okioBuffer()

fun Source.buffer(): BufferedSource = okioBuffer()

/**
 * Returns the index of the segment that contains the byte at [pos].
 */
fun n0.w.segment(pos: Int): Int {
    val directory = g_3
    val value = pos + 1
    var left = 0
    var right = f.size - 1
    while (left <= right) {
        // ushr keeps the midpoint non-negative even if left + right overflows.
        val mid = (left + right) ushr 1
        val midValue = directory[mid]
        when {
            midValue < value -> left = mid + 1
            midValue > value -> right = mid - 1
            else -> return mid
        }
    }
    // On a miss the result is left - 1, the index of the last segment that ends before pos + 1,
    // which is the segment holding pos.
    return (-left - 1).inv()
}

fun Closeable?.closeFinally(cause: Throwable?) {
    if (this == null) {
        return
    }
    // When an earlier error exists, a close failure is added to it as suppressed so the first
    // error is not lost.
    if (cause == null) {
        close()
    } else {
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}

fun log(task: Task, queue: TaskQueue, message: String) {
    val logger: Logger = TaskRunner.logger
    logger.fine(queue.toString() + " " + String.format("%-22s", message) + ": " + task.name)
}

/**
 * Returns the canonical form of this host, or null if it is not a valid host.
 */
fun String.toCanonicalHost(): String? {
    val host: String = this
    if (host.contains(":")) {
        val inetAddress = (if (host.startsWith("[") && host.endsWith("]")) {
            decodeIpv6(host, 1, host.length - 1)
        } else {
            decodeIpv6(host, 0, host.length)
        }) ?: return null
        val address = inetAddress.address
        if (address.size == 16) {
            // Find the longest run of zero groups, it is written as "::"
            var longestRunOffset = -1
            var longestRunLength = 0
            var i = 0
            while (i < address.size) {
                val runStart = i
                // Pairs of zero bytes are consumed two at a time, so a run of length 4 is two zero
                // groups; single zero groups never qualify for "::".
                while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                    i += 2
                }
                val runLength = i - runStart
                // Only runs of two or more groups are compressed, and the first longest run wins
                // because a later run must be strictly longer.
                if (runLength > longestRunLength && runLength >= 4) {
                    longestRunOffset = runStart
                    longestRunLength = runLength
                }
                // Skips the non-zero group that stopped the run, or moves past the run that just
                // ended.
                i += 2
            }
            val result = Buffer()
            i = 0
            while (i < address.size) {
                if (i == longestRunOffset) {
                    result.writeByte(':'.toInt())
                    i += longestRunLength
                    // When the compressed run reaches the end, a second ':' is written so the text
                    // ends in "::", for example "1::".
                    if (i == 16) {
                        result.writeByte(':'.toInt())
                    }
                } else {
                    if (i > 0) {
                        result.writeByte(':'.toInt())
                    }
                    // Each group is written as one hex number from two bytes, high byte first, so
                    // 0x00 0x0a becomes "a" with no leading zeros.
                    val group = (address[i] and 255) shl 8 or (address[i + 1].toInt() and 0xff)
                    result.writeHexadecimalUnsignedLong(group.toLong())
                    i += 2
                }
            }
            return result.readUtf8()
        }
        // A four byte result comes from an IPv4 address embedded in IPv6 text and is returned in
        // dotted form.
        if (address.size == 4) {
            return inetAddress.hostAddress
        }
        throw AssertionError("Invalid IPv6 address: '$host'")
    }
    // Non-IP hosts go through IDN, so non-ASCII labels become their ASCII form before the
    // character check.
    try {
        val result = IDN.toASCII(host).toLowerCase(Locale.US)
        if (result.isEmpty()) {
            return null
        }
        var invalid = false
        for (character in result) {
            // Control characters, DEL and the listed delimiters are rejected, since any of them
            // would break the host part of a URL.
            if (character <= '\u001f' || character >= '\u007f' || " #%/:?@[\\]".indexOf(character) != -1) {
                invalid = true
                break
            }
        }
        return if (invalid) null else result
    } catch (e: IllegalArgumentException) {
        return null
    }
}

/**
 * Decodes an IPv6 address from [input] between [pos] and [limit], or returns null if it is invalid.
 */
fun decodeIpv6(input: String, pos: Int, limit: Int): InetAddress? {
    val address = ByteArray(16)
    var addressIndex = 0
    var compress = -1
    var groupOffset = -1
    var i = pos
    while (i < limit) {
        // Sixteen bytes are already filled, so any further group or "::" makes the address too
        // long.
        if (addressIndex == address.size) return null
        if (i + 2 <= limit && input.startsWith("::", i)) {
            // Only one "::" is allowed in an address.
            if (compress != -1) return null
            i += 2
            addressIndex += 2
            // compress records the byte index where the zero run is later inserted; two bytes are
            // counted now and moved back at the end.
            compress = addressIndex
            if (i == limit) break
        } else if (addressIndex != 0) {
            if (input.startsWith(":", i)) {
                i++
            } else if (input.startsWith(".", i)) {
                // Embedded IPv4 address in the last 32 bits
                val addressOffset = addressIndex - 2
                var position = groupOffset
                var index = addressOffset
                var valid = false
                while (true) {
                    if (position < limit) {
                        if (index == address.size) break
                        if (index != addressOffset) {
                            if (input[position] != '.') break
                            position++
                        }
                        var value = 0
                        var digitEnd = position
                        var invalidDigit = false
                        while (digitEnd < limit) {
                            val character = input[digitEnd]
                            if (character < '0' || character > '9') break
                            // A leading zero followed by more digits is refused, so "01" is not a
                            // valid octet.
                            if (value == 0 && position != digitEnd) {
                                invalidDigit = true
                                break
                            }
                            value = value * 10 + character.toInt() - '0'.toInt()
                            if (value > 255) {
                                invalidDigit = true
                                break
                            }
                            digitEnd++
                        }
                        if (invalidDigit || digitEnd - position == 0) break
                        address[index++] = value.toByte()
                        position = digitEnd
                    } else {
                        valid = index == addressOffset + 4
                        break
                    }
                }
                if (!valid) return null
                addressIndex += 2
                break
            } else {
                return null
            }
        }
        var value = 0
        groupOffset = i
        while (i < limit) {
            val hexDigit = input[i].parseHexDigit()
            if (hexDigit == -1) break
            value = (value shl 4) + hexDigit
            i++
        }
        val groupLength = i - groupOffset
        // A group needs one to four hex digits, so "12345" or an empty group fails.
        if (groupLength == 0 || groupLength > 4) return null
        address[addressIndex++] = (value ushr 8 and 0xff).toByte()
        address[addressIndex++] = (value and 0xff).toByte()
    }
    if (addressIndex != address.size) {
        // Fewer than sixteen bytes without "::" is an incomplete address.
        if (compress == -1) return null
        // Groups after "::" are shifted to the end of the array and the gap is zero filled; "1::2"
        // gives bytes 0..1 = 1, 14..15 = 2.
        System.arraycopy(address, compress, address, address.size - (addressIndex - compress), addressIndex - compress)
        Arrays.fill(address, compress, compress + (address.size - addressIndex), 0.toByte())
    }
    return InetAddress.getByAddress(address)
}

fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        // An exception thrown by the handler itself is sent on together with the original, wrapped
        // by handlerException.
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        j0.a.r.a(context, handlerException(exception, t))
        return
    }
    j0.a.r.a(context, exception)
}

fun handlerException(originalException: Throwable, thrownException: Throwable): Throwable {
    // When the handler rethrows the same exception, it is passed on without wrapping.
    if (originalException === thrownException) {
        return originalException
    }
    val exception = RuntimeException("Exception while trying to handle coroutine exception", thrownException)
    exception.addSuppressed(originalException)
    return exception
}

fun Continuation<*>.toDebugString(): String = if (this is j0.a.x) {
    toString()
} else {
    // toString may throw, and the class name with identity hash is used instead.
    runCatching { "$this@$hexAddress" }.getOrElse { "${this.javaClass.name}@$hexAddress" }
}

fun createFailure(exception: Throwable): Any = i0.i.b_2(exception)

fun throwOnFailure(result: Any?) {
    if (result is i0.i.b_2) {
        throw result.a_4
    }
}

/**
 * Converts a result into a coroutine state, failures become a completed exceptional state.
 */
fun toState(result: Any?): Any? = if (i0.i.d(result)) {
    throwOnFailure(result)
    result
} else {
    j0.a.k(i0.i.b(result)!!, false)
}

@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass as Class<T>
        // Primitive classes map to their boxed types, so generic code can use them as object
        // types.
        if (!thisJClass.isPrimitive) {
            return thisJClass
        }
        return when (thisJClass.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> thisJClass
        } as Class<T>
    }

/**
 * Reads the "_data" column of the first row for the given [uri].
 */
fun Context.getDataColumn(uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
    var cursor: Cursor? = null
    try {
        cursor = contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)
        // Only the first row is read; a missing cursor or an empty result returns null.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndex("_data"))
        }
    } catch (e: Exception) {
        // the column could not be read, null is returned
    } finally {
        cursor?.close()
    }
    return null
}

/**
 * This method will provided the platform specific resources object,
 * that contains the localised strings to it.
 */
fun Context.getLocalizedString(@StringRes id: Int) : String {
    return getLocalizedResources().getString(id)
}

/**
 * This method will provided the specific resources object,
 * that contains the localised strings to it.
 */
fun Context.getLocalizedResources(): Resources {
    val desiredLocale = Lingver.getInstance().getLocale()
    val config = resources.configuration
    val newConfig = Configuration(config)
    // The configuration is copied so the context's own resources keep their locale.
    newConfig.setLocale(desiredLocale)
    val localizedContext = createConfigurationContext(newConfig)
    return localizedContext.resources
}
