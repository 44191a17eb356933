/*
 * Rx function that, for each key of a map of file lists, keeps only the first file with each name
 * and returns the result as a new map; for example [a/x.mp3, b/x.mp3, c/y.mp3] becomes [a/x.mp3,
 * c/y.mp3]. Names are compared only within one key's list, never across keys.
 */
package app.audio.loader

import androidx.collection.ArrayMap
import io.reactivex.functions.Function
import java.io.File

class DuplicateNameRemover<T, R>(
    private val session: VolumeSession
) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        val filesByDatabase: ArrayMap<String, ArrayList<File>> = input as ArrayMap<String, ArrayList<File>>
        val filteredMap = ArrayMap<String, ArrayList<File>>()
        for ((key: String, files: ArrayList<File>) in filesByDatabase.entries) {
            val toRemove = ArrayList<File>()
            for (file: File in files) {
                var duplicate = false
                // Checks each file against every file kept so far, so the cost grows with the
                // square of the list length.
                toRemove.forEach { duplicate = duplicate || it.name == file.name }
                if (duplicate) {
                    continue
                }
                toRemove.add(file)
            }
            filteredMap.put(key, toRemove)
        }
        // The input map is emptied, so any caller still holding it sees no entries afterwards.
        filesByDatabase.clear()
        return filteredMap
    }

}
