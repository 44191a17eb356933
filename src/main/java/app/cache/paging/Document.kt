package app.cache.paging

import app.cache.FileEntry
import com.google.gson.Gson

open class Document : FileEntry() {
    /**
     * Serializes the fields Gson can reach, building a new Gson on every call.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
