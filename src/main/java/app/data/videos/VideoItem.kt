/*
 * A file entry for a video that adds a duration string, serialized under the JSON key "duration".
 * Its toString renders the whole object as Gson JSON.
 */
package app.data.videos

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.cache.FileEntry

class VideoItem(): FileEntry() {

    @SerializedName("duration")
    var duration: String = ""

    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }
}
