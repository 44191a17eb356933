package com.selnobex.tote.database

import androidx.collection.ArrayMap
import app.gallery.model.SdkFileInfo
import app.ext.addDisposable
import app.ext.toStack
import app.storage.files.FileListFilterOnSubscribe
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTree
import com.selnobex.tote.totecontentprovider.OnItemTraversedListener
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import java.util.Stack
import timber.log.Timber

/**
 * Walks folders one at a time: walkFolder lists one folder, queues its subfolders, and
 * processNextFolder pops the next queued folder until none remain or the disposable is disposed.
 */
class StorageSDKFileWalker {
    inner class Node internal constructor(rootPath: StorageSDKFileTree, val parent: StorageSDKFileSource) {
        var fileTree: StorageSDKFileTree = rootPath

    }

    lateinit var compositeDisposable: CompositeDisposable
    lateinit var onItemTraversedListener: OnItemTraversedListener
    val queuedFolders = Stack<String>()

    /**
     * Must be called before walkFolder or processNextFolder, since both lateinit properties are
     * read there.
     */
    fun init(onItemTraversedListener: OnItemTraversedListener, compositeDisposable: CompositeDisposable) {
        this.onItemTraversedListener = onItemTraversedListener
        this.compositeDisposable = compositeDisposable
    }


    /**
     * Collect folders and files of an one folder.
     */
    fun walkFolder(root: StorageSDKFileSource) {
        onItemTraversedListener.onTraversalStarted(root)

        val fileMap = HashMap<String, SdkFileInfo>()
        compositeDisposable.addDisposable(
            Single.create<List<StorageSDKFile>>(FileListFilterOnSubscribe(root, true))
                .onErrorReturn { error: Throwable ->
                    Timber.e(error, "First time")
                    // A listing failure is turned into an empty list, so the listener is still
                    // notified with an empty map and the walk can go on.
                    return@onErrorReturn ArrayList<StorageSDKFile>()
                }
                .map(FileMapFunction(root, fileMap))
                .subscribe { _: Any?, _: Throwable? ->
                    queuedFolders.addAll(
                        fileMap.filter { it.value.isDirectory && it.key != root.path }.map { it.key }.toStack()
                    )

                    // notify
                    onItemTraversedListener.onItemTraversed(root, fileMap)
                }
        )
    }

    fun processNextFolder() {
        // Reports the end either when the queue is empty or when the disposable was disposed, so a
        // cancelled walk still finishes.
        if (compositeDisposable.isDisposed || queuedFolders.isEmpty()) {
            onItemTraversedListener.onTraversalFinished()
            return
        }
        // Stack order means the most recently queued folder is walked next.
        val nextFolder = queuedFolders.pop()
        val storageSDKFileSource = StorageSDKFileSource.storageSDKIOSource(nextFolder)
        walkFolder(storageSDKFileSource)
    }

    private class FileMapFunction(private val root: StorageSDKFileSource, val map: HashMap<String, SdkFileInfo>) :
        Function<Any, Unit> {
        @Throws(Exception::class)
        override fun apply(o: Any) {
            // Keys are the root path joined with the item name; a repeated name overwrites the
            // earlier entry.
            val foldersAndFiles = o as List<StorageSDKFile>
            for (item in foldersAndFiles) {
                val keyPath = root.children(item.name)
                map[keyPath.path] = SdkFileInfo.create(item)
            }
        }

    }


    /**
     * Collect folders and files of all folders. Folders are using DFS, get files each folder using BFS
     * @param controller Interface to control loop
     * @return Map of files and folders
     */
    fun collectFileTrees(
        rootPath: Array<StorageSDKFileTree>,
        parentFolder: StorageSDKFileSource,
        controller: Controller,
    ): ArrayMap<String, StorageSDKFileTree> {
        // Keys are built path strings; an item whose key repeats replaces the earlier tree.
        val res = ArrayMap<String, StorageSDKFileTree>()

        // Stack to hold node in each folder
        val stack = Stack<Node>()
        for (item in rootPath) {
            // Root tree item (N0)

            // Check keep getting items
            if (!controller.shouldContinue()) {
                break
            }

            val children = item.children
            if (children == null) {
                // Process the file (N0) with no children
                var keyPath = parentFolder.children(item.get().name)
                res[keyPath.path] = item
            } else {
                // Process the children of (N0) (N0C0, N0C1, ....) on same level
                for (child in children) {
                    // Names starting with a dot and hidden entries are skipped, along with
                    // anything beneath them.
                    if (child.get().name.startsWith(".") || child.get().isHidden) {
                        // Ignore hidden and system files
                        continue
                    }

                    if (child.get().isDirectory) {
                        // DFS: Foldes itself (N0C0)
                        var keyPath = parentFolder.children(item.get().name)
                            .children(child.get().name)
                        res[keyPath.path] = child
                        // DFS: Folder's children (N0C0C0, N0C0C1, ...)
                        keyPath = parentFolder.children(item.get().name)
                        // The folder is pushed to have its children handled by the loop below,
                        // keyed from the parent item's path.
                        stack.push(Node(child, keyPath))
                    } else {
                        // BFS: Files in folder
                        var keyPath = parentFolder.children(item.get().name)
                            .children(child.get().name)
                        res[keyPath.path] = child
                    }
                }
            }
        }

        // Continue loop in edge (N0C0C0, N0C0C1, ...)
        while (!stack.isEmpty() && controller.shouldContinue()) {
            var node = stack.pop()

            // No child, skip
            if (node.fileTree.children == null) {
                continue
            }

            // The null check above guarantees children here.
            for (child in node.fileTree.children!!) {
                // Check keep getting items
                if (!controller.shouldContinue()) {
                    break
                }
                if (child.get().name.startsWith(".") || child.get().isHidden) {
                    // Ignore hidden and system files
                    continue
                }

                if (child.get().isDirectory) {
                    // DFS: Foldes itself (N0C0C0)

                    var keyPath = node.parent.children(node.fileTree.get().name)
                        .children(child.get().name)
                    res[keyPath.path] = child

                    // DFS: Folder's children (N0C0C0C0, N0C0C0C1, ...)
                    keyPath = node.parent.children(node.fileTree.get().name)
                    stack.push(Node(child, keyPath))
                } else {
                    // BFS: Files in folder

                    var keyPath = node.parent.children(node.fileTree.get().name)
                    keyPath = keyPath.children(child.get().name)
                    res[keyPath.path] = child
                }
            }
        }

        // Reads the first root item's name, if there is one.
        Timber.w("DFS final count in folder ${rootPath.firstOrNull()?.get()?.name} are: ${res.size}")
        return res
    }

    /**
     * Queried before each root item, each popped node and each child, so returning false stops
     * collection promptly and returns what was gathered.
     */
    interface Controller {
        /**
         * Check marks to know to continue or not
         *
         * @return True to continue otherwise False
         */
        fun shouldContinue(): Boolean
    }
}
