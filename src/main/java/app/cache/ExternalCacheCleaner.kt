/*
 * An RxJava function that deletes files in the app's external cache directory whose name matches a
 * given base name.
 */
package app.cache

import android.content.Context
import io.reactivex.functions.Function
import java.io.File

class ExternalCacheCleaner(val context: Context, private val fileName: String) : Function<Unit, Unit?> {


    override fun apply(t1: Unit): Unit? {

        // Returns null and deletes nothing when external storage has no cache directory.
        val cacheDir: File = context.externalCacheDir?.absolutePath?.let { File(it) } ?: return null
        // Only top-level files are checked, and the match ignores the extension. With fileName
        // "clip", both clip.mp4 and clip.tmp are deleted. Delete failures are ignored.
        val files = (cacheDir.listFiles() ?: arrayOf())
            .filter { it.isFile && it.nameWithoutExtension == fileName }

        files.forEach { file -> file.delete() }
        return Unit
    }

}
