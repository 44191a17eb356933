/*
 * Rx function that takes a list of names and returns a new map holding, for each key of the map
 * given at construction, only the files whose name is not in that list; keys left with no files
 * are omitted. For example, with names [x.mp3] and entry k to [x.mp3, y.mp3], the result maps k to
 * [y.mp3].
 */
package app.audio.loader

import androidx.collection.ArrayMap
import io.reactivex.functions.Function
import java.io.File

class MissingFileFilter<T, R>(
    private val session: VolumeSession,
    private val filesByDatabase: ArrayMap<String, ArrayList<File>>
) : Function<Any, Any> {
    override fun apply(objects: Any): Any {
        val objectList: List<String> = objects as List<String>
        val retFileByName = ArrayMap<String, ArrayList<File>>()
        for ((key, filesOnly) in filesByDatabase.entries) {
            val bFilesOnly = ArrayList<File>()
            for (file: File in filesOnly) {
                // List.contains scans the whole list for every file, and the match is on the bare
                // file name, not the path.
                if (!objectList.contains(file.name)) {
                    bFilesOnly.add(file)
                }
            }
            if (bFilesOnly.isNotEmpty()) {
                // Source keys are unique, so each key is created at most once here.
                if (!retFileByName.containsKey(key)) {
                    retFileByName[key] = ArrayList()
                }
                retFileByName[key]?.addAll(bFilesOnly)
            }
        }
        return retFileByName
    }

}
