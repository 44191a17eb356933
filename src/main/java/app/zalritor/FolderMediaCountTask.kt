/*
 * A Callable that labels each given folder with its image and video counts. It pops folders off a
 * stack until the stack is empty or the thread is interrupted. For selectedIndex 0 or 2, it counts
 * the files the file cache returns that still exist on disk. For any other index, it counts
 * matching rows in the image and video repositories. Each result is written into the shared
 * selection tracker.
 */
package app.zalritor

import app.data.media.PhoneMediaProvider
import app.ext.getPathWithoutVolume
import app.ext.toStack
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import java.io.File
import java.util.concurrent.Callable

class FolderMediaCountTask(
    val counter: FolderFilterViewModel,
    val folderPaths: MutableList<StorageSDKFileSource>
) : Callable<Boolean> {
    override fun call(): Boolean {
        val stack = folderPaths.toStack()
        // Checking the interrupt flag lets a cancelled task stop between folders; it still returns
        // true in that case.
        while (!stack.isEmpty() && !Thread.currentThread().isInterrupted) {
            val path: StorageSDKFileSource = stack.pop() as StorageSDKFileSource
            val selectedMediaType = when (counter.selectedIndex) {
                0 -> PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE
                2 -> PHONE_STORAGE_TYPE.STORAGE_TYPE_SDCARD
                else -> null
            }
            val folderMediaCounts = selectedMediaType?.let {
                val phoneImages = counter.fileCache.loadImagesAndVideos(
                    it,
                    System.currentTimeMillis(),
                    "${path.path}${File.separator}"
                )
                val images = phoneImages.first?.filter { File(it.path!!).exists() }
                val videos = phoneImages.second?.filter { File(it.path!!).exists() }
                path to ((images?.size ?: 0) to (videos?.size ?: 0))
            } ?: (path to ((counter.toteZalriTorManager.getRepositories().imageRepo
                .countByPath2("${path.getPathWithoutVolume()}${File.separator}"))
                        to (counter.toteZalriTorManager.getRepositories().videosRepo
                .countByPath3("${path.getPathWithoutVolume()}${File.separator}"))))
            // For 3 images and 1 video, this gives "3 Images, 1 Videos".
            val mediaCount = "${folderMediaCounts.second.first} Images, ${folderMediaCounts.second.second} Videos"

            // Update folder states with count
            val currentState = folderMediaCounts.first.path to mediaCount
            // Keeps the folder's existing selection value, or 0 for a folder not yet tracked, so
            // only the label changes.
            val selection = counter.selection.folderStates[folderMediaCounts.first.path]?.second ?: 0
            counter.selection.folderStates[folderMediaCounts.first.path] =
                currentState.second to selection
        }
        return true
    }
}
