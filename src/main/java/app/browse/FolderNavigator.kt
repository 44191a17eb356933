/*
 * Tracks browsing as a stack of folder sources: the bottom entry is the root and the top entry is
 * the folder being shown. open either pushes a direct child or, on an empty stack, sets the root
 * and picks a mode from its path: 0 external storage, 1 network, 2 SD card, 3 saved-to, 4 network
 * while already in mode 4. navigateUp and popUntil remove entries, and changes reach observers as
 * Update objects. java.util.Observable skips notifyObservers unless setChanged was called first,
 * so every notifying path calls setChanged beforehand. getTitle builds a label from mode and stack
 * top; getOfflineFile searches the saved-to folder for local copies.
 */
package app.browse

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import app.audio.loader.VolumeSession
import app.cache.AppConstant
import app.ext.asArrayList
import app.ext.getPathWithoutVolume
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.AppConstants
import com.selnobex.tote.utils.file.FileUtils
import java.io.File
import java.util.EmptyStackException
import java.util.Observable
import java.util.Stack
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FolderNavigator @Inject constructor(
    val resources: Resources,
    val previewIndexRepository: VolumeSession
) : Observable() {

    var mode = 0
    var rootSource: StorageSDKFileSource? = null
    /**
     * The top is the current folder and the bottom is the root; peek and pop throw on empty.
     */
    val pathStack = Stack<StorageSDKFileSource>()
    var currentLabel = ""
    /**
     * Name of the last entry removed by navigateUp or popUntil.
     */
    var poppedName: String? = null
    var selectedSource: StorageSDKFileSource? = null
    var pendingSource: StorageSDKFileSource? = null

    val isStackEmpty: Boolean
        get() = pathStack.isEmpty()

    /**
     * Checks for an empty stack first so peekCurrentSource cannot throw.
     */
    val isOnExternalDevice: Boolean
        get() = !isStackEmpty && peekCurrentSource().isStorageSDK

    val isInNamedFolder: Boolean
        get() = mode == 4

    /**
     * True only when the root alone is on the stack.
     */
    val isAtTopLevel: Boolean
        get() = pathStack.size == 1

    /**
     * Does not call setChanged itself, so callers must do so first or observers get nothing; type
     * 0 is sent for root/mode changes and navigateUp, type 1 for pushes and popUntil.
     */
    fun notifyUpdate(type: Int) {
        notifyObservers(Update(type))
    }

    @Throws(EmptyStackException::class)
    fun peekCurrentSource(): StorageSDKFileSource {
        return pathStack.peek()
    }

    /**
     * Looks for a local offline copy of the file: first by its name in the offline folder,
     * then by its path, dropping the leading folder on each attempt.
     */
    fun getOfflineFile(thefileToCheckFor: StorageSDKFileSource): File? {
        val file = File(FileUtils.getSavedToDir(), thefileToCheckFor.name)
        if (file.exists()) {
            Timber.d("Offline file path ${file.absolutePath}")
            return file
        }
        // Splits the path into segments by adding the leaf name, then each non-empty parent name,
        // until the path is the separator; reversing gives root-first order.
        var fullPath = StorageSDKFileSource.storageSDKIOSource(thefileToCheckFor.getPathWithoutVolume())
        val stack = Stack<String>()
        var pathParts: List<String> = stack
        if (fullPath.path.isNotEmpty()) {
            stack.add(fullPath.name)
            while (fullPath.path != File.separator) {
                if (fullPath.parent().name.isNotEmpty()) {
                    stack.add(fullPath.parent().name)
                }
                fullPath = fullPath.parent()
            }
            // If the path was empty, pathParts stays the empty stack and the method returns null.
            pathParts = stack.asReversed()
        }
        // Tries ever shorter suffixes under the saved-to folder, e.g. [a, b, c.txt] gives
        // /a/b/c.txt, then /b/c.txt, then /c.txt.
        while (pathParts.isNotEmpty()) {
            val parts = pathParts.asArrayList()
            val joinedPath = if (parts.size == 1) {
                File.separator + parts.first()
            } else {
                File.separator + TextUtils.join(File.separator, parts)
            }
            // Only reached when a single empty segment remains.
            if (joinedPath == File.separator) {
                return null
            }
            val source = StorageSDKFileSource.storageSDKIOSource(joinedPath)
            val offlineFile = File(FileUtils.getSavedToDir().absolutePath + File.separator + source.path)
            if (offlineFile.exists()) {
                return offlineFile
            }
            pathParts = parts.drop(1).asArrayList()
        }
        return null
    }

    fun getTitle(context: Context?, dontCountSavedTo: Boolean): String {
        val name: String
        if (context == null) {
            name = when {
                isOnExternalDevice -> {
                    if (isAtTopLevel) {
                        peekCurrentSource().name
                    } else {
                        // Takes the text between index 2 and the next slash, e.g. "//vol/dir"
                        // gives "vol".
                        peekCurrentSource().path.substring(2, peekCurrentSource().path.indexOf('/', 2))
                    }
                }
                else -> {
                    AppConstants.getDeviceName()
                }
            }
        } else {
            // Shadows the property with the same size == 1 test.
            val isAtTopLevel = pathStack.size == 1
            name = if (!isAtTopLevel && !dontCountSavedTo) {
                // The empty case reaches here because size 0 is not 1; checking it first keeps
                // peek from throwing.
                if (pathStack.isEmpty() || pathStack.peek().path == AppConstant.externalStoragePath) {
                    AppConstants.getDeviceName()
                } else if (peekCurrentSource().path == context.let { FileUtils.getSdCardDir(it) }?.path ?: "") {
                    context.getString(R.string.lable_sd_card)
                } else {
                    peekCurrentSource().name
                }
            } else {
                // Used at the top level or when dontCountSavedTo is set.
                when (mode) {
                    0 -> AppConstants.getDeviceName()
                    1 -> currentLabel
                    3 -> resources.getString(R.string.saved_to)
                    2 -> context.getString(R.string.lable_sd_card)
                    4 -> currentLabel
                    else -> AppConstants.getDeviceName()
                }
            }
        }
        return name
    }

    @Throws(IllegalAccessException::class)
    fun navigateUp() {
        if (pathStack.isEmpty()) throw IllegalAccessException("No more elements in stack")
        poppedName = pathStack.peek().name
        // In mode 4 the selection moves to the parent of the session's current source, not of the
        // popped entry.
        if (isInNamedFolder) {
            selectedSource = previewIndexRepository.currentSource.parent()
        }
        pathStack.pop()
        setChanged()
        notifyUpdate(0)
    }

    @Throws(IllegalAccessException::class, RuntimeException::class)
    fun popUntil(storageSDKFileSource: StorageSDKFileSource) {
        // If no entry matches the target path, the whole stack is emptied. Observers are notified
        // even when nothing was popped.
        while (pathStack.isNotEmpty()) {
            if (pathStack.peek().path == storageSDKFileSource.path) {
                break
            }
            poppedName = pathStack.peek().name
            pathStack.pop()
        }
        setChanged()
        notifyUpdate(1)
    }

    fun open(fileSource: StorageSDKFileSource) {
        // Set even when nothing is pushed below.
        selectedSource = fileSource
        if (pathStack.isNotEmpty()) {
            val currentTop = pathStack.peek()
            // The stack top is not the target path, and the target path is a direct child of the stack top
            if (currentTop.path != fileSource.path && fileSource.parent().path == currentTop.path) {
                // Opening the current folder again, a deeper path or an unrelated path pushes
                // nothing and sends no update.
                pathStack.push(fileSource)
                setChanged()
                notifyUpdate(1)
            }
        } else {
            val oldRoot = rootSource
            val oldMode = mode
            // An empty stack means a new root, whose path decides mode and label.
            pathStack.push(fileSource)
            rootSource = fileSource
            val path = fileSource.path
            if (path == AppConstants.savedToPath) {
                currentLabel = ""
                mode = 3
            } else {
                // A path that is neither external, network nor SD card leaves mode and
                // currentLabel as they were.
                if (!FileUtils.isInExternalStorage(path)) {
                    if (!FileUtils.isNetworkPath(path)) {
                        if (FileUtils.startsWithSdCardPath(fileSource)) {
                            currentLabel = ""
                            mode = 2
                        }
                    } else if (!isInNamedFolder) {
                        currentLabel = FileUtils.getFirstPathSegment(path)
                        mode = 1
                    } else {
                        currentLabel = FileUtils.getFirstPathSegment(fileSource.path)
                        mode = 4
                    }
                } else {
                    currentLabel = ""
                    mode = 0
                }
            }
            // Observers hear of a new root only when mode or root actually changed.
            if (oldMode != mode || oldRoot != rootSource) {
                setChanged()
                notifyUpdate(0)
            }
        }
    }

    /**
     * Sends type 1, passing retainPosition so observers can keep their scroll place.
     */
    fun refresh(retainPosition: Boolean = false) {
        setChanged()
        notifyObservers(Update(1, retainPosition))
    }

    /**
     * Sends no update and leaves mode and currentLabel unchanged.
     */
    fun clear() {
        pendingSource = null
        rootSource = null
        pathStack.clear()
        Timber.d("Folder navigator stack is cleared")
    }

    fun getStackSnapshot(): List<StorageSDKFileSource> {
        // Pops a clone so the live stack is untouched; reversing the popped order yields root
        // first.
        var originalStack = this.pathStack.clone() as Stack<StorageSDKFileSource>
        var tempList = mutableListOf<StorageSDKFileSource>()

        while (originalStack.empty() != true) {
            val popped = originalStack.pop()
            tempList.add(popped)
        }
        tempList.reverse()

        return tempList.toList()
    }

    data class Update(val type: Int, val retainPosition: Boolean = false)

    class Marker

    companion object
}
