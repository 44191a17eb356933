/*
 * Gives file entry records a JSON string form by serializing the whole object with Gson.
 */
package app.cache.dao

import app.cache.FileEntry
import com.google.gson.Gson

open class FileEntryRecord : FileEntry() {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
