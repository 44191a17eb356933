/*
 * Measures each given source, whether file or folder tree, and returns the sizes in one list.
 */
package com.selnobex.tote.utils.file

import app.ext.getFileInfo
import app.ext.toStack
import app.storage.files.SizeOfFileOrTree
import com.galmefen.storage_sdk.StorageSDKFileSource
import java.util.concurrent.Callable

class FileSizesCallable(private val sourceFiles: MutableList<StorageSDKFileSource>) : Callable<MutableList<Long>> {

    override fun call(): MutableList<Long> {
        // Sizes are appended in pop order, so the result order follows how toStack stacks the
        // list.
        val sourceStack = sourceFiles.toStack()
        val list = mutableListOf<Long>()

        while (!sourceStack.isEmpty()) {
            val source = sourceStack.pop()
            // blockingGet makes the measurements run one after another on the calling thread.
            val size = getFileInfo(source).flatMap(SizeOfFileOrTree(source)).blockingGet()
            list.add(size)
        }

        return list
    }
}
