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
import storage.model.AudioTagInfo
import app.cache.FileEntry
import storage.model.UsbTypeInfo
import storage.model.UsbTypeLimits
import app.media.songs.UsbAudioItem
import app.metadata.DrewMetaInfo
import app.metadata.rx.ParagonFileInputStream
import app.oobe.request.OobeRequest
import app.cache.SharedState
import app.cache.ConditionalRegistration
import app.cache.RegistrationResultMapper
import app.cache.SingleLiveEvent
import app.storage.files.FileCreateOnSubscribe
import app.storage.files.FileCreateSimpleOnSubscribe
import app.storage.files.TrueMapper
import app.storage.files.FileInfoOnSubscribe
import app.storage.files.FileListFilterOnSubscribe
import app.storage.files.NotFoundFilter
import app.storage.files.FileOperationResult
import app.storage.files.FileReadSubscribe
import app.storage.files.FileTreeSource
import app.storage.files.MoveFileOnSubscribe
import app.storage.files.ChildFilesFilter
import app.storage.files.DocumentFileNamesJoiner
import app.storage.files.StorageFileNamesJoiner
import app.fileops.FileInfoSource
import app.fileops.FileOperations
import app.files.copy.CollectSourceConsumer
import app.files.copy.ErrorListenerConsumer
import app.files.copy.NotifyCompleteAction
import app.files.folder.DeleteFilesTask
import app.files.folder.CreateFolderIfMissing
import app.files.folder.CreateHiddenFolderOnSubscribe
import app.files.folder.CopyFilesOnSubscribe
import app.files.folder.ListenerFactory
import app.cache.glide.GlideProvider
import app.cache.glide.GlideRequestManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import com.evritia.exiv2jni.ParagonFile
import com.evritia.exiv2jni.ParagonFileInfo
import com.evritia.exiv2jni.ParagonFileType
import com.selnobex.pearl.R
import com.selnobex.tote.AppConstants
import com.selnobex.tote.network.ApiService
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.MusicService
import com.selnobex.tote.services.schedulers.NoUsageWorkRequest
import com.selnobex.tote.ui.appupdate.AppUpdateView
import com.selnobex.tote.ui.home.HomeView
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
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
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sign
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
 * Clears the composite disposable and disposes it.
 */
fun CompositeDisposable.disposeAndClear() {
    // Clears held disposables before disposing the container, so none are left undisposed.
    clear()
    dispose()
}

/**
 * Simple function to dispose an RxJava object.
 */
fun disposeIfActive(disposable: Disposable?) {
    if (disposable != null && !disposable.isDisposed) {
        disposable.dispose()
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
fun StorageSDKFileSource.getOfflineFile(): File? {
    val thefileToCheckFor = this
    // A cache entry named like the file itself is preferred over any cached parent folder.
    val currenFolerFile = File(FileUtils.getSavedToDir(), thefileToCheckFor.name)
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
                val folderPath = File(FileUtils.getSavedToDir().absolutePath + File.separator + folderSource.path)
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
    val value = System.getProperty(propertyName) ?: return defaultValue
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

inline fun isOreoOrLater(block: () -> Unit) {
    if (isSdkAtLeast(Build.VERSION_CODES.O)) block()
}

fun Configuration.getLocaleCompat(): Locale = if (isSdkAtLeast(Build.VERSION_CODES.N)) {
    locales.get(0)
} else {
    locale
}

/**
 * Checks whether the given permission is granted.
 */
fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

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
fun DrewMetaInfo.getAudioMetadata(): AudioTagInfo {
    val audioMetadata = AudioTagInfo()
    metadata?.directories?.forEach { directory ->
        directory.tags?.forEach { tag ->
            if (tag.tagName.trim().lowercase().contains("duration")) {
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
fun DrewMetaInfo.getImageDimensions(): UsbTypeInfo {
    val imageMetadata = UsbTypeInfo()
    metadata?.directories?.forEach { directory ->
        directory?.tags?.forEach {
            if (it.tagName.trim().lowercase().contains("height")) {
                // Every tag whose name contains "height" or "width" is applied, so a later
                // matching tag overwrites an earlier one.
                imageMetadata.typeFlags = directory.getString(it.tagType).toInt()
            }
            if (it.tagName.trim().lowercase().contains("width")) {
                imageMetadata.typeCode = directory.getString(it.tagType).toInt()
            }
        }
    }
    return imageMetadata
}

/**
 * Extension fun for video metaData extraction
 * it will return video duration in millisecs
 */
fun DrewMetaInfo.getVideoMetadata(): UsbTypeLimits {
    val videoMetadata = UsbTypeLimits()
    metadata?.directories?.forEach { directory ->
        directory.tags?.forEach { tag ->
            if (tag.tagName.trim().lowercase().contains("duration")) {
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
                                videoMetadata.sizeLimit = (timings[2].toInt() * 1000 + timings[1].toInt() * 60 * 1000 + timings[0].toInt() * 60 * 60 * 1000).toLong()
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
                                videoMetadata.sizeLimit = (timings[1].toInt() * 1000 + timings[0].toInt() * 60 * 1000).toLong()
                            } catch (ex: Exception) {
                                Timber.e(ex)
                            }
                        }
                        else -> {
                            Timber.e("There duration is invalid.")
                            videoMetadata.sizeLimit = 0L
                        }
                    }
                } else {
                    // A value without ':' is taken as whole seconds; a non-number is logged and
                    // leaves the duration unset.
                    try {
                        videoMetadata.sizeLimit = value.toLong() * 1000
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }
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
fun ViewGroup.setEnabledWithChildren(enabled: Boolean) {
    isEnabled = enabled
    for (index in 0 until childCount) {
        val view = getChildAt(index)
        view.isEnabled = enabled
        if (view is ViewGroup) {
            view.setEnabledWithChildren(enabled)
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
fun File.getFileUri(context: Context): Uri = FileProvider.getUriForFile(context, "com.selnobex.pearl", this)

/**
 *  Returns true if the tag name is the title tag.
 */
fun String.isTitleTag(): Boolean = this.trim().lowercase() == "title"

/**
 *  Returns true if the tag name is the artist tag.
 */
fun String.isArtistNameTag(): Boolean = this.trim().lowercase() == "artist"

/**
 *  Returns true if the tag name is the album tag.
 */
fun String.isAlbumNameTag(): Boolean = this.trim().lowercase() == "album"

/**
 *  Returns true if the tag name is the genre tag.
 */
fun String.isGenreTag(): Boolean = this.trim().lowercase() == "genre"

/**
 *  Returns true if the tag name is the album art tag.
 */
fun String.isAlbumArtTag(): Boolean = this.trim().lowercase() == "apic"

/**
 *  Returns true if the tag name is the duration tag.
 */
fun String.isDurationTag(): Boolean = this.trim().lowercase() == "durationseconds"

/**
 *  Method will return LiveData with Single Event
 */
fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    val result = SingleLiveEvent<T>()
    // Every value of the source is passed on, and SingleLiveEvent decides how often observers
    // get it.
    observeForever { result.value = it }
    return result
}

/**
 * This extension function will get file name from the tree file path.
 */
fun String?.extractTreeFileName(): String {
    return try {
        // Takes the text after "tote_file_tree__" ("<serial>_<volume>") and drops everything up to
        // the first '_', leaving the volume; a string without '_' is kept whole.
        return this?.substringAfter("tote_file_tree__")?.let { it.substring(it.indexOf("_") + 1) } ?: ""
    } catch (ex: Exception) {
        Timber.e(ex)
        ""
    }
}

/**
 * Hashes the string with SHA-256 and returns it as lowercase hex.
 */
fun String.sha256Hex(): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))
    var result = ""
    for (byte in digest) {
        // Each byte is written as two lowercase hex digits, giving 64 characters for the 32 byte
        // SHA-256 digest.
        result += "%02x".format(byte)
    }
    return result
}

fun String.openAsWebUrl(context: Context) {
    try {
        // The intent fails with no activity to handle it, and a toast is shown instead.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
    } catch (e: ActivityNotFoundException) {
        UiUtils.showToastWithDefaults(context, context.getString(R.string.no_web_browser_installed))
    }
}

fun AudioFile.fillTrackInfo(usbAudioItem: UsbAudioItem) : UsbAudioItem {
    val fieldKey = FieldKey.TITLE
    try {
        // All tags are read only when a tag block exists; an exception from any read is logged and
        // the item is returned as filled so far.
        if (tag != null) {
            usbAudioItem.genre = tag.getFirst(FieldKey.GENRE)
            usbAudioItem.albumName = tag.getFirst(FieldKey.ALBUM)
            // The artist comes from the album artist field, not the track artist.
            usbAudioItem.artistName = tag.getFirst(FieldKey.ALBUM_ARTIST)
            usbAudioItem.metaRequested = true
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
fun String.parseMappingPair(): kotlin.Pair<String?, String> {
    val mapping = this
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
 * with the matching entries of this list.
 */
fun List<String?>.filterByName(name: String, endWith: String?, withMapping: Boolean): String {
    // With a mapping, whole names are compared; without it, names are compared without extension
    // and the extension must equal endWith.
    val matchingNames = filter { item ->
        if (withMapping) {
            item != null && item.startsWith(name)
        } else {
            val pair = item?.separateNameAndExtensionText()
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
                item?.separateNameAndExtensionText()?.first == filteredNamesHolder
            }
        }
    }
    // The loop body is empty because function advances the candidate on every call.
    while (function().isNotEmpty()) {
    }
    // endWith is joined as text, so a null endWith adds "null" to the result.
    return filteredNamesHolder + endWith
}

fun Iterable<FileEntry>.toGalleryImages(locale: Locale, volumeName: String): List<FileItem> {
    val dayFormat = locale.createDayMonthYearFormat()
    val monthFormat = locale.createMonthYearFormat()
    val yearFormat = locale.createYearFormat()
    return map { fileEntry ->
        FileItem(
                isFromTote = true,
                // The index keeps paths without their volume; the drive path is "//volume/path".
                path = "//$volumeName${fileEntry.fullPath}",
                name = fileEntry.name,
                size = fileEntry.size,
                modifiedTimeStamp = fileEntry.modifiedDate
        ).apply {
            val date = Date(modifiedTimeStamp).run {
                Triple(
                        dayFormat.format(this), //day
                        monthFormat.format(this), //month
                        yearFormat.format(this) //year
                )
            }
            this.date = date.first.uppercase()
            month = date.second.uppercase()
            year = date.third.uppercase()
        }
    }
}

/**
 * Returns a date format like "26 May 2018".
 */
fun Locale.createDayMonthYearFormat() = SimpleDateFormat("d MMMM yyyy", this)

/**
 * Returns a date format like "May 2018".
 */
fun Locale.createMonthYearFormat() = SimpleDateFormat("MMMM yyyy", this)

/**
 * Returns a date format like "2018".
 */
fun Locale.createYearFormat() = SimpleDateFormat("yyyy", this)

/**
 * Will print message in corresponding localized languages.
 * Words starting with "$" are action codes that get replaced by their label.
 */
fun String.localizeMessage(resources: Resources): String {
    var resultStatement = ""
    split(" ").forEach { item ->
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
            " ${resources.getString(actionCode.getActionLabelRes())}$ending"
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
fun Int.getActionLabelRes(): Int = when (this) {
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
    24 -> R.string.label_storage_units_tb
    else -> R.string.label_none
}

fun isSingleItem(count: Int): Boolean = count == 1

fun HomeView.showRefreshing(refreshing: Boolean = true) {
    setRefreshing(refreshing)
}

fun AppUpdateView.showUpdateDialog(versionInfo: String, updateAvailable: Boolean, whatsNew: String = "", isCancelable: Boolean = false) {
    showUpdateInfo(versionInfo, updateAvailable, whatsNew, !isCancelable)
}

/**
 * Method will be used to cast the collection to audio queue items.
 */
fun ArrayList<*>.castToAudioQueue(): ArrayList<AudioQueueItem> {
    val result = ArrayList<AudioQueueItem>()
    for (item in this) {
        // Every element must be an AudioQueueItem, or the cast throws ClassCastException.
        result.add(item as AudioQueueItem)
    }
    return result
}

/**
 * Returns the later of creation and modification time of the file.
 */
fun StorageSDKFile.getModifiedDate(): Long = Math.max(getOption(StorageSDKFile.FILE_OPTIONS.TIME_CREATION),
            getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))

fun StorageSDKFile.getFileSize(): Long = getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)

/**
 * True for a path on the phone's own storage.
 */
fun StorageSDKFileSource.isInternalPath(): Boolean = FileUtils.isInExternalStorage(path)

/**
 * True for a source read through java io: the phone or its SD card.
 */
fun StorageSDKFileSource.isLocalSource(): Boolean = isJavaIO

/**
 * True for a source on the drive, reached through the storage SDK.
 */
fun StorageSDKFileSource.isDirectorySource(): Boolean = isStorageSDK

fun isRemovableStoragePath(source: StorageSDKFileSource): Boolean = FileUtils.isOnSdCard(source)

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
    val info: ParagonFileInfo = ParagonFile.createStorageSdkFile(it.name, it.getFileSize(), path, fileType, uri)
    return ParagonFile(info, ParagonFileInputStream(this, info))
}

fun getFileInfo(fileSource: StorageSDKFileSource): Single<StorageSDKFile> = Single.create(FileInfoOnSubscribe(fileSource))

fun getFileList(fileSource: StorageSDKFileSource, showHiddenFiles: Boolean = SharedState.enabled): Single<List<StorageSDKFile>> =
        Single.create(FileListFilterOnSubscribe(fileSource, showHiddenFiles))

fun getFileTree(rootFolder: StorageSDKFileSource): Single<StorageSDKFileTreeInfo> = Single.create(FileTreeSource(rootFolder))

/**
 * Emits this source once its file info could be read.
 */
fun StorageSDKFileSource.getFileSourceInfo(): Single<StorageSDKFileSource> = getFileInfo(this).map { this }

fun isFileExist(fileSource: StorageSDKFileSource): Single<Boolean> = getFileInfo(fileSource).map(TrueMapper()).onErrorReturn(NotFoundFilter())

/**
 * Keeps the paths that exist; type 1 checks through the storage sdk, types 0 and 2 through java io.
 */
fun <T> List<T>.filterExistingPaths(sourceType: Int): List<T> = filter { path ->
    when (sourceType) {
        // blockingGet() blocks until the check finishes, so this filter must not run on the main thread.
        1 -> isFileExist(StorageSDKFileSource.storageSDKIOSource(path.toString())).blockingGet()
        0, 2 -> isFileExist(StorageSDKFileSource.javaIOSource(path.toString())).blockingGet()
        else -> true
    }
}

/**
 * Creates the regular file at this path and emits its source.
 */
fun StorageSDKFileSource.getFileFromPath(): Single<StorageSDKFileSource> {
    val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, name)
            .generate()
    return if (isLocalSource()) {
        getFolderFileSourceAsync(file)
    } else {
        getFolderFileSource(file)
    }
}

fun createFolder(folderPath: StorageSDKFileSource): Single<StorageSDKFileSource> {
    val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, folderPath.name)
            .generate()
    return if (folderPath.isLocalSource()) {
        folderPath.getFolderFileSourceAsync(file)
    } else {
        folderPath.getFolderFileSource(file)
    }
}

fun StorageSDKFileSource.getFolderFileSource(file: StorageSDKFile): Single<StorageSDKFileSource> =
        Single.create(FileCreateSimpleOnSubscribe(this, file))

fun StorageSDKFileSource.getFolderFileSourceAsync(file: StorageSDKFile): Single<StorageSDKFileSource> =
        Single.create(FileCreateOnSubscribe(this, file))

fun createFolderIfNotExist(filePath: StorageSDKFileSource): Single<StorageSDKFileSource> = Single.create(CreateFolderIfMissing(filePath))

fun createHiddenFolderIfNotExists(filePath: StorageSDKFileSource): Single<StorageSDKFileSource> =
        Single.create(CreateHiddenFolderOnSubscribe(filePath))

/** Copies the files into the hidden folder; the copy replaces what is there, as [replace] asks. */
fun copyFilesAtHiddenDestination(file: List<StorageSDKFileSource>, destination: StorageSDKFileSource, replace: Boolean): Single<Boolean> =
        createHiddenFolderIfNotExists(destination).flatMap { folder ->
            // The copy runs to its end: this listener never stops it, and CopyListener emits the folder.
            Single.create(CopyFilesOnSubscribe(false, file, folder, ListenerFactory(object : FileOperationListener {
                override fun onProgress(progress: Long, total: Long) = true
                override fun onFileProcessing(filePath: String) {}
                override fun onResult(sourceFiles: List<StorageSDKFileSource>, processedFiles: List<StorageSDKFileSource>?,
                                      skipFiles: List<Pair<StorageSDKFileSource, StorageSDKError>>?, destination: StorageSDKFileSource?, exception: Exception?) {}
            }, false, folder)))
        }.map { true }

/**
 * Emits a name starting with [fileName] that no entry of [destination] uses yet.
 */
@Suppress("UNCHECKED_CAST")
fun createDocumentFile(destination: DocumentFile, fileName: String, isFolder: Boolean): Single<String> =
        Single.just(Unit).map(ChildFilesFilter(destination)).subscribeOn(Schedulers.io())
                .flatMap { DocumentFileNamesJoiner<Any, Any>(fileName, isFolder).apply(it as List<DocumentFile>) as Single<String> }

/**
 * Emits a name starting with [fileName] that no entry of this folder uses yet.
 */
@Suppress("UNCHECKED_CAST")
fun StorageSDKFileSource.createFileInFolder(fileName: String, isDirectory: Boolean): Single<String> =
        getFileList(this).subscribeOn(Schedulers.io())
                .flatMap { StorageFileNamesJoiner<Any, Any>(fileName, isDirectory).apply(it) as Single<String> }

/**
 * Renames the entry [oldName] of this folder to [dirName] and emits the new name.
 */
fun DocumentFile.renameDocumentFile(dirName: String, oldName: String): Single<String> = Single.fromCallable {
    // A missing entry or a refused rename ends the Single with an error.
    check(findFile(oldName)?.renameTo(dirName) == true) { "Could not rename $oldName to $dirName" }
    dirName
}

fun renameFile(selectedFile: StorageSDKFileSource, newName: String): Observable<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> =
        Observable.create(MoveFileOnSubscribe(selectedFile, newName))

fun readFile(fileSource: StorageSDKFileSource, offset: Long, length: Int, byte: ByteArray, byteOffset: Int): Single<ByteArray> =
        Single.create(FileReadSubscribe<Any>(fileSource, offset, byte, byteOffset, length))

fun runFileOperation(list: List<StorageSDKFileSource>, listener: FileOperationListener?) {
    DeleteFilesTask(list, listener).executeAsync()
}

fun copyToDocumentFiles(selectedFiles: List<StorageSDKFileSource>, destinationSAFDocumentFile: DocumentFile,
                   context: Context, listener: FileOperationListener?) {
    val list = ArrayList<StorageSDKFileSource>()
    Observable.fromIterable(selectedFiles)
            // Each source is copied with its file info into the folder, and passed on once its copy ends.
            .flatMapSingle { source ->
                getFileInfo(source).flatMapObservable(FileInfoSource(destinationSAFDocumentFile, source, context, false))
                        .ignoreElements().toSingleDefault(source)
            }
            .subscribe(CollectSourceConsumer(list), ErrorListenerConsumer(listener, selectedFiles), NotifyCompleteAction(listener, list))
}

/**
 * The source that [newName] gives in place of [oldName], or null when this source is not named [oldName].
 */
fun StorageSDKFileSource.from(oldName: String, newName: String): StorageSDKFileSource? =
        if (name == oldName) parent().children(newName) else null

/**
 * Deletes these sources one after another; SD card files are found through the tree of [documentFile].
 */
fun List<StorageSDKFileSource>.deleteFile(documentFile: DocumentFile, context: Context, listener: FileOperationListener?) {
    Observable.fromIterable(this).concatMapSingle { FileOperations.deleteFile(it, documentFile.uri, context) }
            .toList().subscribe({ listener?.onResult(this, null, null, null) }, {
                Timber.e(it)
                listener?.onResult(this, null, null, null, it as? Exception ?: Exception(it))
            })
}

fun ApiService.registerUser(firstName: String, lastName: String, oobeRequest: OobeRequest,
                   optInOut: String): Single<Boolean> {
    val locale = Lingver.getInstance().getLocale()
    val language = locale.language + "-" + locale.country
    // serial number without leading zeros
    val serialNumber = Regex("^0+").replace(oobeRequest.serial, "")
    val country = Lingver.getInstance().getLocale().country
    return registerProduct(language, serialNumber, oobeRequest.product, firstName, lastName,
            oobeRequest.email, country, "na", optInOut, "00001")
            .map(RegistrationResultMapper(oobeRequest))
            .flatMap(ConditionalRegistration(this, oobeRequest))
}

/**
 * Schedules the no usage notification work, only for the EMPOWERDRIVE flavor.
 */
fun scheduleNoUsageNotification() {
    // REPLACE restarts the 90 day delay on every call, so the notice only fires after 90 days
    // without a new call.
    if (AppConstants.findPearlDriveFlavor() == AppConstants.Flavor.EMPOWERDRIVE) {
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
fun Context.clearTempFileCache(fileName: String) {
    // A failed cleanup is ignored, so the call never signals an error.
    Single.fromCallable { File(externalCacheDir, fileName).delete() }.ioToMainSingle().subscribe({ }, { })
}

/**
 * This extension function will be invoked to add the disposable to the composite disposable if present.
 */
infix fun CompositeDisposable?.addDisposable(disposable: Disposable) {
    // Does nothing when the composite is null.
    this?.add(disposable)
}

/**
 * This extension function will be invoked to send the action to Music service.
 */
fun Context.sendMusicServiceAction(action: String) {
    startService(Intent(this, MusicService::class.java).also {
        it.action = action
    })
}

fun ImageView.getGlideRequestManager(): GlideRequestManager = GlideProvider.withLoader(context.applicationContext)

/**
 * Shows the drawable matching the file type of [fileName]; empty names get [defaultDrawable].
 */
fun setPlaceholder(view: ImageView, fileName: String?, defaultDrawable: Drawable?, alternateDrawable: Drawable?) {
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
 * This extension method will separate file name and extension from storage sdk file object.
 */
fun StorageSDKFile.separateNameAndExtension() : kotlin.Pair<String, String> {
    if (isDirectory) {
        return kotlin.Pair(this.name, "")
    }
    return this.name.separateNameAndExtensionText()
}

/**
 * This extension method will separate file name and extension from storage sdk file source object.
 */
fun StorageSDKFileSource.separateSourceNameAndExtension() : kotlin.Pair<String, String> {
    return name.separateNameAndExtensionText()
}

/**
 * This extension method will separate file name and extension from a string.
 */
fun String.separateNameAndExtensionText() : kotlin.Pair<String, String> {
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
fun String.containsAnyChar(characters: Array<Char>): Boolean {
    for (character in toCharArray()) {
        if (characters.contains(character)) {
            return true
        }
    }
    return false
}

fun <T> Single<T>.observeMainSubsIo(): Single<T> = observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

fun <T> Single<T>.observeMainSubsMain(): Single<T> = observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.ioToMainObservable(): Observable<T> {
    return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Single<T>.ioToMainSingle(): Single<T> {
    return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Single<T>.computationToMain(): Single<T> {
    return subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Values sent after disposal are dropped, not delivered late.
 */
fun <T : Any> SingleEmitter<T>.onSuccessIfNotDisposed(value: T) {
    if (!isDisposed) {
        onSuccess(value)
    }
}

fun <T : Any> SingleEmitter<T>.safeOnSuccess(value: T) {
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

fun <T : Any> ObservableEmitter<T>.safeOnNext(value: T) {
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

fun Long.formatBytesInUnit(): kotlin.Pair<String, Int> = DecimalFormat("0.0").run {
    val size = this@formatBytesInUnit.toFloat()
    when {
        // Anything under 1 MB, zero included, is shown in KB, so 512 bytes is "0.5"; 21 to 24 are
        // unit codes read by actionLabelRes.
        size < 1048576F -> format(size / 1024F) to 21
        size < 1073741824F -> format(size / 1048576F) to 22
        size < 1099511627776F -> format(size / 1073741824F) to 23
        size < 1125899906842624F -> format(size / 1099511627776F) to 24
        else -> this@formatBytesInUnit.toString() to 20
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
 * Formats these milliseconds as hh:mm:ss.
 */
fun Long.formatDurationHms(): String = String.format("%02d:%02d:%02d",
        TimeUnit.MILLISECONDS.toHours(this),
        TimeUnit.MILLISECONDS.toMinutes(this) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(this)),
        TimeUnit.MILLISECONDS.toSeconds(this) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(this)))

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
        val result = IDN.toASCII(host).lowercase(Locale.US)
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

/**
 * Reads the "_data" column of the first row for the given [uri].
 */
fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
    var cursor: Cursor? = null
    try {
        cursor = context.contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)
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
