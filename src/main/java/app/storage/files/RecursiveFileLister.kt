/*
 * Walks a folder tree depth-first from a root source and emits, for each folder, a list of the
 * entries newly found in it. A stack holds the folders still to list, and a map keyed by path
 * records every entry seen so that none is emitted twice. The walk stops when the subscriber
 * disposes and then completes.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.ext.getFileInfo
import app.ext.safeOnComplete
import app.ext.safeOnError
import java.util.Stack
import timber.log.Timber

class RecursiveFileLister(
        private val rootSource: StorageSDKFileSource,
        private val withHidden: Boolean
): ObservableOnSubscribe<List<FileWithSource>> {

    override fun subscribe(emitter: ObservableEmitter<List<FileWithSource>>) {
        // LIFO order means the directory pushed last is listed next, e.g. after listing root with
        // dirs A then B, B is visited before A.
        val stack = Stack<StorageSDKFileSource>()
        val flat = mutableMapOf<String, FileWithSource>()

        stack.push(rootSource)
        if (emitter.isDisposed) return
        try {
            // Recording the root keeps it out of the output even if a listing returns its path.
            flat[rootSource.path] = FileWithSource(
                    rootSource,
                    getFileInfo(rootSource).blockingGet() as StorageSDKFile
            )
        } catch (e: Exception) {
            emitter.safeOnError(e)
        }
        while (!stack.isEmpty()) {
            val source = stack.pop()
            if (!emitter.isDisposed) try {
                val currentStack = mutableListOf<FileWithSource>()
                for (newWithSource in (FileUtils.listFiles(source, withHidden).blockingGet() as List<FileWithSource>)) {
                    // Without hidden files, entries that are hidden or whose source name starts
                    // with "." are skipped, and hidden folders are never descended.
                    if (!withHidden && (newWithSource.file.isHidden || newWithSource.source.name!!.startsWith("."))) {
                        continue
                    }
                    // The child source is rebuilt from the folder being listed, so its path comes
                    // from source.path plus the file.
                    val newSource = FileUtils.buildFileSource(source.path, newWithSource.file)
                    if (!flat.containsKey(newSource.path)) {
                        val pair = FileWithSource(newSource, newWithSource.file)
                        flat[newSource.path] = pair
                        currentStack.add(pair)
                        // Only newly seen directories are pushed, so a path reached twice is not
                        // listed twice.
                        if (newWithSource.file.isDirectory) stack.push(newSource)
                    }
                }
                // Empty folders emit nothing; e.g. a root with A and f.txt emits [A, f.txt], then
                // A's children.
                if (currentStack.isNotEmpty()) emitter.onNext(currentStack)
            } catch (e: InterruptedException) {
                // an interrupted listing skips only this folder
            } catch (ex: Exception) {
                // A failure in one folder is logged and the walk moves on to the next folder on
                // the stack.
                if (ex.cause !is InterruptedException) {
                    Timber.e(ex)
                }
            }
            if (emitter.isDisposed) break
        }
        // Completion follows both a finished walk and a stop on disposal.
        emitter.safeOnComplete()
    }

}
